/*
 * A plain mutable record of one uid's counters, duplicated field by field through copy and keyed
 * by uid for list lookups, removeAll and hashing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Mobile-traffic counters of one uid ("qactot" holds the device totals). Two records are equal
 * when their uids are.
 */
public class TrafficStats {

    public String uid;
    /**
     * TrafficStore.resetCounters zeroes the total, snapshot and start pairs for modes 1, 2 and 3.
     * TrafficCache uses rxMobile/txMobile as baselines and rxBytes/txBytes as accumulated mobile
     * bytes.
     */
    public long rxTotal, txTotal, rxSnapshot, txSnapshot, rxStart, txStart, rxMobile, txMobile, rxBytes, txBytes;
    public List appEntries = new ArrayList();
    /** When the counters of display 1, 2 and 3 started. */
    public long startTime = System.currentTimeMillis(), periodStartTime = startTime, dailyStartTime = startTime;

    public TrafficStats copy() {
        TrafficStats copy = new TrafficStats();
        copy.uid = uid;
        copy.rxTotal = rxTotal;
        copy.txTotal = txTotal;
        copy.rxSnapshot = rxSnapshot;
        copy.txSnapshot = txSnapshot;
        copy.rxStart = rxStart;
        copy.txStart = txStart;
        copy.rxMobile = rxMobile;
        copy.txMobile = txMobile;
        copy.rxBytes = rxBytes;
        copy.txBytes = txBytes;
        // Only the list is new; the copy shares the entry objects it contains.
        copy.appEntries.addAll(appEntries);
        copy.startTime = startTime;
        copy.periodStartTime = periodStartTime;
        copy.dailyStartTime = dailyStartTime;
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        // A record with a null uid equals nothing, not even itself, so indexOf and removeAll never
        // match it.
        return obj instanceof TrafficStats && uid != null && uid.equals(((TrafficStats) obj).uid);
    }

    @Override
    public int hashCode() {
        // Hashes only the uid, consistent with equals.
        return uid == null ? 0 : uid.hashCode();
    }
}

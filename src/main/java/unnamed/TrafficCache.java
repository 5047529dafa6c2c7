/*
 * Keeps a static in-memory list of per-uid traffic counters and persists it through TrafficStore.
 * loadAndCheck fills the list from the store once. refreshCache merges a new process snapshot,
 * plus a totals entry, into the list. saveCache writes copies of the entries back. The clear
 * methods drop or reset entries by uid. Every method that reads or changes the list holds the
 * shared lock, except loadAndCheck.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrafficCache {
    private static List<TrafficStats> cacheList = new ArrayList();
    /**
     * Becomes true once the store has been read, so later loadAndCheck calls keep the in-memory
     * list.
     */
    private static boolean loaded = false;
    /**
     * Guards cacheList. refreshCache and saveCache also synchronize on the class, but that does
     * not exclude the clear methods, which use only this lock.
     */
    private static Object lock = new Object();

    /**
     * Merges a fresh process snapshot into the cache. rxMobile/txMobile hold each entry's baseline
     * total, and rxBytes/txBytes only grow while the network type is "mobile"; off it they are kept.
     */
    public synchronized static void refreshCache(Context context, boolean isMobile) {
        synchronized (lock) {
            List list = ProcessMemoryCollector.collectProcesses(context);
            long rxBytes = NetworkUtils.getTotalRxBytes();
            long txBytes = NetworkUtils.getTotalTxBytes();
            // An entry with uid qactot carries the device-wide totals; its start and snapshot
            // values equal the current totals.
            TrafficStats totals = new TrafficStats();
            totals.uid = "qactot";
            totals.rxTotal = rxBytes;
            totals.txTotal = txBytes;
            totals.rxSnapshot = rxBytes;
            totals.txSnapshot = txBytes;
            totals.rxStart = rxBytes;
            totals.txStart = txBytes;
            list.add(totals);
            // On the first refresh, the snapshot becomes the cache as it is, and each entry's
            // baseline is its current total, so no usage is counted yet.
            if (cacheList == null || cacheList.size() == 0) {
                cacheList = list;
                Iterator it = cacheList.iterator();
                while (it.hasNext()) {
                    TrafficStats stat = (TrafficStats) it.next();
                    stat.rxMobile = stat.rxTotal;
                    stat.txMobile = stat.txTotal;
                }
            } else {
                // When isMobile is set, every cached entry's baseline is reset to its last
                // recorded total before the deltas are taken.
                if (isMobile) {
                    Iterator it = cacheList.iterator();
                    while (it.hasNext()) {
                        TrafficStats stat = (TrafficStats) it.next();
                        stat.rxMobile = stat.rxTotal;
                        stat.txMobile = stat.txTotal;
                    }
                }
                // Fresh entries that indexOf does not find in the cache start with their current
                // total as their baseline.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    TrafficStats stat = (TrafficStats) it.next();
                    if (cacheList.indexOf(stat) == -1) {
                        stat.rxMobile = stat.rxTotal;
                        stat.txMobile = stat.txTotal;
                    }
                }
                // Empties the cache from the front, matching each old entry to a fresh one by uid.
                // Matched fresh entries take over its accumulated bytes. Unmatched old entries are
                // appended to the fresh list, so uids missing from this snapshot keep their
                // counts.
                while (cacheList.size() > 0) {
                    TrafficStats old = cacheList.get(0);
                    boolean found = false;
                    Iterator candidates = list.iterator();
                    while (true) {
                        if (candidates.hasNext()) {
                            TrafficStats fresh = (TrafficStats) candidates.next();
                            if (old.uid.equals(fresh.uid)) {
                                found = true;
                                long rxDiff = 0;
                                long txDiff = 0;
                                // A delta counts only when the total has grown past a positive
                                // baseline; for example, baseline 1000 and new total 1500 give
                                // 500, while a new total of 800 gives 0.
                                if (fresh.rxTotal > old.rxMobile && old.rxMobile > 0) {
                                    rxDiff = fresh.rxTotal - old.rxMobile;
                                }
                                if (fresh.txTotal > old.txMobile && old.txMobile > 0) {
                                    txDiff = fresh.txTotal - old.txMobile;
                                }
                                fresh.rxMobile = fresh.rxTotal;
                                fresh.txMobile = fresh.txTotal;
                                // The network type is read again for each matched entry, apart
                                // from isMobile; when it is not mobile, deltas are dropped and the
                                // old counts are carried over.
                                if (NetworkUtils.getNetworkType(context).equals("mobile")) {
                                    fresh.rxBytes = rxDiff + old.rxBytes;
                                    fresh.txBytes = txDiff + old.txBytes;
                                } else {
                                    fresh.rxBytes = old.rxBytes;
                                    fresh.txBytes = old.txBytes;
                                }
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!found) {
                        list.add(old);
                    }
                    // Removing the head each time is what ends the drain loop; each old entry is
                    // examined once.
                    cacheList.remove(0);
                }
                // The fresh list, with the kept old entries appended, becomes the cache.
                cacheList = list;
            }
        }
    }

    /**
     * Wraps one package name in a list for clearPackages, then empties that temporary list.
     */
    public static void clearPackage(String pkg) {
        List list = new ArrayList();
        list.add(pkg);
        clearPackages(list);
        list.clear();
    }

    public static void clearPackageWithMode(String pkg, int mode) {
        List list = new ArrayList();
        list.add(pkg);
        clearPackagesWithMode(list, mode);
        list.clear();
    }

    public static void clearPackages(List list) {
        synchronized (lock) {
            // A null list clears everything, both in memory and in the store.
            if (list == null) {
                cacheList.clear();
                TrafficStore.getInstance().clearStats();
            } else {
                List toRemove = new ArrayList();
                for (TrafficStats stat : cacheList) {
                    // list holds uid strings; entries whose uid is listed are removed from the
                    // cache, and their records are removed from the store.
                    if (list.indexOf(stat.uid) > -1) {
                        toRemove.add(stat);
                    }
                }
                cacheList.removeAll(toRemove);
                TrafficStore.getInstance().removeRecords(toRemove);
                toRemove.clear();
            }
        }
    }

    public static void clearPackagesWithMode(List list, int mode) {
        synchronized (lock) {
            List toClear = new ArrayList();
            for (TrafficStats stat : cacheList) {
                if (list.indexOf(stat.uid) > -1) {
                    toClear.add(stat);
                }
            }
            // Unlike clearPackages, this keeps the entries in the cache; only their counters in
            // the store are reset for the given mode.
            TrafficStore.getInstance().resetCounters(toClear, mode);
            toClear.clear();
        }
    }

    public static boolean loadAndCheck() {
        // Reads the store only on the first call; later calls only return the support check.
        if (!loaded) {
            cacheList = TrafficStore.getInstance().getAllRecords();
            loaded = true;
        }
        return isSupported();
    }

    public static boolean isSupported() {
        return NetworkUtils.isTrafficSupported();
    }

    public synchronized static void saveCache() {
        synchronized (lock) {
            List stats = new ArrayList();
            // Builds the list of each entry's copy() while holding the lock, then passes that list
            // to the store.
            for (TrafficStats stat : cacheList) {
                stats.add(stat.copy());
            }
            TrafficStore.getInstance().updateTrafficRecords(stats);
            stats.clear();
        }
    }

    public static void clearAll() {
        clearPackages(null);
    }
}

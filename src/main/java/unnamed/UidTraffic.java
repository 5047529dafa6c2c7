package unnamed;

/**
 * Bytes received and sent by one uid since boot.
 */
public class UidTraffic {

    public static long getRxBytes(int uid) {
        return android.net.TrafficStats.getUidRxBytes(uid);
    }

    public static long getTxBytes(int uid) {
        return android.net.TrafficStats.getUidTxBytes(uid);
    }
}

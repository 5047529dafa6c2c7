package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device-wide traffic counters and the kind of the active network. unnamed.TrafficStats is the
 * app's record, so the platform class is named in full.
 */
public class NetworkUtils {

    public static long getTotalRxBytes() {
        return android.net.TrafficStats.getTotalRxBytes();
    }

    public static long getTotalTxBytes() {
        return android.net.TrafficStats.getTotalTxBytes();
    }

    /**
     * "mobile" on mobile data, "wifi" or the platform's name for another network, "" with none.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : info.getTypeName().toLowerCase();
    }

    /**
     * The platform answers UNSUPPORTED (-1) where the kernel keeps no counters.
     */
    public static boolean isTrafficSupported() {
        return android.net.TrafficStats.getTotalRxBytes() != android.net.TrafficStats.UNSUPPORTED;
    }
}

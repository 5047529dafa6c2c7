/*
 * Builds one TrafficStats per UID among running app processes, skipping the system process,
 * unnamed processes and any UID whose received plus sent bytes total 3078 or less. Several
 * processes can share a UID; they collapse into one entry that keeps the largest rx and tx seen.
 * The list comes from HashMap iteration, so its order is unspecified.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProcessMemoryCollector {
    public static List collectProcesses(Context context) {
        List processes = new ArrayList();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List appList = am.getRunningAppProcesses();

        Map uidEntryMap = new HashMap();

        for (Iterator it = appList.iterator(); it.hasNext(); ) {
            RunningAppProcessInfo appProcess = (RunningAppProcessInfo) it.next();

            String processName = appProcess.processName;
            // The system process and processes with an empty name are skipped.
            if (processName.equals("system") || processName.equals("")) {
                continue;
            }

            int uid = appProcess.uid;
            long rx = UidTraffic.getRxBytes(appProcess.uid);
            long tx = UidTraffic.getTxBytes(appProcess.uid);
            // Totals of 3078 bytes or less are dropped. For example, rx 2000 plus tx 1000 is 3000
            // and is skipped, while 2000 plus 1100 is 3100 and is kept.
            if (rx + tx <= 3078L) {
                continue;
            }

            try {
                // The UID is used as a decimal string, both as the map key and in the entry's uid
                // field.
                String appProc = "" + uid;
                TrafficStats entry = (TrafficStats) uidEntryMap.get(appProc);

                if (entry == null) {
                    entry = new TrafficStats();
                    entry.uid = appProc;
                    uidEntryMap.put(appProc, entry);
                }

                // A UID met again through another process only raises rx or tx when the new
                // reading is larger.
                if (rx > entry.rxTotal) {
                    entry.rxTotal = rx;
                }
                if (tx > entry.txTotal) {
                    entry.txTotal = tx;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Iterator it;
        // Only the map values are returned; each UID survives in its entry's uid field.
        for (it = uidEntryMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            processes.add(entry.getValue());
        }

        return processes;
    }
}

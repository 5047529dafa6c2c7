/*
 * Runs two cleaning passes over installed packages on a background thread, filtered by the package
 * list from TrafficStore.getPackages(true): first CleanupCoordinator.cleanAllPackages, then
 * CacheCleaner.cleanInstalled. Each pass has its own try, so a failure reports an empty result
 * with no names to the activity, and the second pass still runs.
 */
package unnamed;

import java.util.ArrayList;

class CleanScanThread extends Thread {
    final CleanScanStarter task;

    CleanScanThread(CleanScanStarter task) {
        this.task = task;
    }

    public void run() {
        ArrayList filterList = TrafficStore.getInstance().getPackages(true);
        try {
            CleanupCoordinator.cleanAllPackages(task.source.all,
                    task.source.all.getPackageManager(), task.source.all,
                    filterList);
        } catch (Throwable t) {
            t.printStackTrace();
            task.source.all.onResult(new ArrayList(), new String[0]);
        }
        try {
            CacheCleaner.cleanInstalled(task.source.all,
                    task.source.all.getPackageManager(), task.source.all,
                    filterList);
        } catch (Throwable t) {
            t.printStackTrace();
            task.source.all.onResult(new ArrayList(), new String[0]);
        }
    }
}

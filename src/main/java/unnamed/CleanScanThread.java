package unnamed;

import java.util.ArrayList;

class CleanScanThread extends Thread {
    final ScanStarter task;

    CleanScanThread(ScanStarter task) {
        this.task = task;
    }

    public void run() {
        // Fetched once and shared by both passes.
        ArrayList filterList = TrafficStore.getInstance().getPackages(true);
        // Each pass has its own try, so a failure in the first still lets the second run. A
        // failure reports an empty result.
        try {
            CleanupCoordinator.cleanAllPackages(task.source.progress,
                    task.source.progress.getPackageManager(), task.source.progress,
                    filterList);
        } catch (Throwable t) {
            t.printStackTrace();
            task.source.progress.onResult(new ArrayList(), new String[0]);
        }
        try {
            CacheCleaner.cleanInstalled(task.source.progress,
                    task.source.progress.getPackageManager(), task.source.progress,
                    filterList);
        } catch (Throwable t) {
            t.printStackTrace();
            task.source.progress.onResult(new ArrayList(), new String[0]);
        }
    }
}

/*
 * Runnable that starts a new CleanScanThread on each run and hands it this object, so the thread
 * can reach the task.
 */
package unnamed;

class CleanScanStarter implements Runnable {

    final ClearAllHistoriesTask source;

    CleanScanStarter(ClearAllHistoriesTask task) {
        this.source = task;
    }

    @Override
    public void run() {
        new CleanScanThread(this).start();
    }
}

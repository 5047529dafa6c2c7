package unnamed;

class CleanScanStarter implements Runnable {

    final RefreshTask2 source;

    CleanScanStarter(RefreshTask2 task) {
        this.source = task;
    }

    @Override
    public void run() {
        // Each run starts the scan on a new thread.
        new CleanScanThread(this).start();
    }
}

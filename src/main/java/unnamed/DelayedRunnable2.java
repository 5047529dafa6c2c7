package unnamed;

class DelayedRunnable2 implements Runnable {

    final RefreshTask2 source;

    DelayedRunnable2(RefreshTask2 task) {
        this.source = task;
    }

    @Override
    public void run() {
        // Each run starts the scan on a new thread.
        new CleanScanThread(this).start();
    }
}

package unnamed;

class ThreadStarter2 implements Runnable {

	final DelayedRefreshRunnable owner;


	ThreadStarter2(DelayedRefreshRunnable _this0) {
		super();
		owner = _this0;
	}


	@Override
	public void run() {
		// Each run starts a new PackageScanThread and returns immediately.
		new PackageScanThread(this).start();
	}

}

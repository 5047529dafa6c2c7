package unnamed;

class ThreadStarter2 implements Runnable {

	final DelayedRefreshRunnable this0;


	ThreadStarter2(DelayedRefreshRunnable _this0) {
		super();
		this0 = _this0;
	}


	@Override
	public void run() {
		// Each run starts a new PackageScanThread and returns immediately.
		new PackageScanThread(this).start();
	}

}

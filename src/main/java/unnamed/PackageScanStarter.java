/*
 * Runnable that starts a new PackageScanThread, passing itself, each time it runs.
 */
package unnamed;

class PackageScanStarter implements Runnable {

	final DelayedRefreshRunnable owner;


	PackageScanStarter(DelayedRefreshRunnable owner) {
		super();
		this.owner = owner;
	}


	@Override
	public void run() {
		new PackageScanThread(this).start();
	}

}

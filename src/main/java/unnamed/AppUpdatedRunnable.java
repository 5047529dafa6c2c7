/*
 * Runnable that, when run, passes the owning worker thread's clean object and the given entry to
 * QuickAppClean.onAppUpdated.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

class AppUpdatedRunnable implements Runnable {

	final QueueWorkerThread owner;
	final AppEntry item;

	AppUpdatedRunnable(QueueWorkerThread owner, AppEntry item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		QuickAppClean.onAppUpdated(owner.clean, item);
	}

}

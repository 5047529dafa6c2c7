/*
 * Delivers a CacheCleaner's removed and failed packages to its callback once, then quits the
 * looper of the thread it runs on.
 */
package unnamed;

import android.os.Looper;

class PendingCallbackTask implements Runnable {

	final CacheCleaner owner;

	PendingCallbackTask(CacheCleaner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.callback != null) {
			try {
				owner.callback.onResult(owner.removedPackages,
						(String[]) owner.failedPackages.toArray(new String[owner.failedPackages
								.size()]));
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The callback is cleared even if it threw, so a second run reports nothing.
			owner.callback = null;
		}
		// The timeout's thread has no more work.
		Looper.myLooper().quit();
	}

}

package unnamed;

import com.norbedor.qac.QuickAppClean;

/**
 * After the platform reports the cleanup done: the free space is read again and the freed amount
 * goes to the activity's onFreed.
 */
public class DelayedUpdateRunnable implements Runnable {
	final QuickAppClean cleaner;

	public DelayedUpdateRunnable(QuickAppClean cleaner) {
		this.cleaner = cleaner;
	}

	@Override
	public void run() {
		QuickAppClean.requestListUpdate(cleaner, cleaner);
	}
}

package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

class CleanAllRunnable2 implements Runnable {
	final DelayedRunner owner;
	CleanAllRunnable2(DelayedRunner owner) {
		super();
		this.owner = owner; 
	}
	/**
	 * Starts cleaning for the activity held two levels up.
	 */
	public void run() {
		QuickAppCleanAll.startCleaning(owner.owner.cleanAll);
	}
}

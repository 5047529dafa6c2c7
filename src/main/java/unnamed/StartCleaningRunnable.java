/*
 * Runnable that calls QuickAppCleanAll.startCleaning on the activity reached through its owner's
 * owner.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

class StartCleaningRunnable implements Runnable {
	final DelayedRunner owner;
	StartCleaningRunnable(DelayedRunner owner) {
		super();
		this.owner = owner; 
	}
	public void run() {
		QuickAppCleanAll.startCleaning(owner.owner.cleanAll);
	}
}

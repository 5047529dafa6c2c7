/*
 * Runnable that passes its stored AppEntry to the activity's clearEntry when run, so a clear can
 * be posted for later.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class DeferredClearTask implements Runnable {
	final QuickAppCleanAll owner;
	final AppEntry entry;
	

	public DeferredClearTask(QuickAppCleanAll activity, AppEntry entry) {
		owner = activity;
		this.entry = entry;
	}
	
	@Override
	public void run() {
		owner.clearEntry(entry);
	}

}

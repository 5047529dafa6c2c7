/*
 * Runnable that finishes the given QuickAppCleanAll activity and ignores any throwable the finish
 * raises.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class FinishRunnable implements Runnable {

	final QuickAppCleanAll all;
	
	public FinishRunnable(QuickAppCleanAll all) {
		super();
		this.all = all;
	}

	@Override
	public void run() {
		try {
			all.finish();
		} catch (Throwable t) {}

	}

}

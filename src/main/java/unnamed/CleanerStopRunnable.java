package unnamed;

import com.norbedor.qac.QuickAppClean;

/**
 * Deferred call that stops the given thread through the cleaner.
 */
public class CleanerStopRunnable implements Runnable {
	
	final QuickAppClean cleaner;
	final Thread t;
	
	public CleanerStopRunnable(QuickAppClean cleaner, Thread t) {
		this.cleaner = cleaner;
		this.t = t;
	}

	@Override
	public void run() {
		QuickAppClean.stopThread(this.cleaner, t);
	}
}

/*
 * Runnable that, when run, passes the cleaner and thread fixed at construction to
 * QuickAppClean.stopThread.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

public class CleanerStopRunnable implements Runnable {
	
	final QuickAppClean cleaner;
	final Thread thread;
	
	public CleanerStopRunnable(QuickAppClean cleaner, Thread thread) {
		this.cleaner = cleaner;
		this.thread = thread;
	}

	@Override
	public void run() {
		QuickAppClean.stopThread(this.cleaner, thread);
	}
}

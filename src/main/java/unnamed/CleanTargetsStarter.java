/*
 * When run, starts a new thread that executes a CleanAllLooperTask built on this starter.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class CleanTargetsStarter implements Runnable {
	final QuickAppCleanAll owner;

	public CleanTargetsStarter(QuickAppCleanAll all) {
		owner = all;
	}

	@Override
	public void run() {
		new Thread(new CleanAllLooperTask(this)).start();
	}
}

package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class CleanAllStarter3 implements java.lang.Runnable {
	final QuickAppCleanAll owner;

	public CleanAllStarter3(QuickAppCleanAll all) {
		owner = all;
	}

	@Override
	public void run() {
		// Runs the looper task on a new thread so this caller is not blocked.
		new Thread(new CleanAllLooperTask(this)).start();
	}
}

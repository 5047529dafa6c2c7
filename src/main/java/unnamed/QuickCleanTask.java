/*
 * Runnable that deletes the sim file and reruns the activity's startup. On any Throwable it prints
 * the trace and reports a result of 0 to the activity.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class QuickCleanTask implements Runnable {


	final QuickAppCleanAll activity;


	public QuickCleanTask(QuickAppCleanAll activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void run() {
		try {
			StorageCleaner.deleteSimFile(activity);
			QuickAppCleanAll.runStartup(activity, activity);
		}
		catch(Throwable e) {
			e.printStackTrace();
			activity.notifyResult(0);
		}
	}

}

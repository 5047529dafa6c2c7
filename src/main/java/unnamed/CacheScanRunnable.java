/*
 * Runs the cache scan for the given activity on whichever thread executes it, printing any
 * throwable instead of letting it escape.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class CacheScanRunnable
	implements Runnable
{
	final QuickAppCleanAll activity;
	
	public CacheScanRunnable(QuickAppCleanAll activity) {
		this.activity=activity;
	}
	
	@Override
	public void run() {
		// Catching Throwable keeps a scan failure from ending the thread that runs this task.
		try {
			QuickAppCleanAll.scanCaches(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}

package unnamed;

import com.norbedor.qac.QuickAppClean;

public class ListRefreshRunnable
  	implements Runnable
{
	/**
	 * Passed to the static refreshList on every run.
	 */
	final QuickAppClean cleaner;

	public ListRefreshRunnable(QuickAppClean cleaner) {
		this.cleaner=cleaner;
	}
	
	@Override
	public void run() {
		try {
			QuickAppClean.refreshList(cleaner);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}

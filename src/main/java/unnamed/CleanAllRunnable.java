/*
 * Cleans all pending apps for the activity. It marks the clean as begun, collects what can be
 * cleaned, and tells the activity about each pending entry. It then finishes the clean, empties
 * the pending list and reports the result.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

import java.util.Iterator;

public class CleanAllRunnable
  	implements Runnable
{
	final QuickAppCleanAll activity;
	
	public CleanAllRunnable(QuickAppCleanAll activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		QuickAppCleanAll.beginClean(activity);
		// Stays true unless collecting or notifying throws. That value becomes the success flag
		// passed to showCleanResult.
		boolean ok = true;
		try {
			QuickAppCleanAll.collectCleanables(activity);
			for (final Iterator iterator = QuickAppCleanAll.getPendingApps(activity).iterator(); iterator.hasNext();)
			{
				AppEntry entry = (AppEntry)iterator.next();
				activity.notifyAppRemoved(entry);
			} 
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			ok = false;
		}
		// Sits outside the try block, so finishing, clearing the pending list and reporting all
		// happen whether or not the loop threw.
		QuickAppCleanAll.finishClean(activity);
		QuickAppCleanAll.getPendingApps(activity).clear();
		QuickAppCleanAll.showCleanResult(activity,ok,false);	
	}
}

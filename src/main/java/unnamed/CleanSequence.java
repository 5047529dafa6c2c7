/*
 * Finishes a cleaning run: cancels the timeout, notifies completion, refreshes each cached app,
 * then dismisses the cleaning dialog, empties the cached list and shows the result.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

import java.util.List;

public class CleanSequence implements Runnable
{
	final QuickAppClean cleaner;
	
	
	public CleanSequence(final QuickAppClean parent)
	{
		cleaner = parent;
	}


	@Override
	public void run() {
		QuickAppClean.cancelTimeout(cleaner);
		try {
			QuickAppClean.notifyDoneFor(cleaner);
			for (AppEntry item : (List<AppEntry>) QuickAppClean.getCacheApps(cleaner)){
				QuickAppClean.refreshApp(cleaner, item);
			}
		} catch (final Throwable e) {}
		// Errors in the refresh loop are ignored, so the dialog is still dismissed and the list
		// still emptied.
		QuickAppClean.dismissCleaningDialogFor(cleaner);
		QuickAppClean.getCacheApps(cleaner).clear();
	
		QuickAppClean.showCleanResult(cleaner, true, false);
	}
	
	
}

/*
 * Runnable that handles a finished clean on QuickAppClean, always cancelling the pending timeout
 * first. An empty results array counts as a timeout: it shows a toast and restarts cleanCaches
 * with true. Otherwise it dismisses the cleaning dialog, clears the cached app list and shows the
 * result, flagging whether more than one result came back.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.QuickAppClean;

public class MainScreenResultHandler implements Runnable {

	final QuickAppClean cleaner;
	final Object[] results;
	
	public MainScreenResultHandler(QuickAppClean cleaner, Object[] results) {
		super();
		this.cleaner = cleaner;
		this.results = results;
	}

	@Override
	public void run() {
		QuickAppClean.cancelTimeout(cleaner);
		if(results.length == 0) {
			Toast.makeText(cleaner, "Time out, try again...", Toast.LENGTH_SHORT).show();
			QuickAppClean.cleanCaches(cleaner, true);
		} else {
			QuickAppClean.dismissCleaningDialogFor(cleaner);
			QuickAppClean.getCacheApps(cleaner).clear();
			QuickAppClean.showCleanResult(cleaner, false, results.length > 1);
		}
	}

}

/*
 * Applies the outcome of a clean to the cleaner activity. It reloads the list with the message or
 * shows a no-cache toast, then updates the in-progress state.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;

public class CleanResultRunnable
  	implements Runnable
{
	final QuickAppClean cleaner;
	final boolean cleaned;
	final boolean hasCache;
	final String message;
	
	public CleanResultRunnable(QuickAppClean cleaner, boolean cleaned, boolean hasCache, String message) {
		this.cleaner=cleaner;
		this.cleaned=cleaned;
		this.hasCache=hasCache;
		this.message=message;
	}

	@Override
	public void run() {
		// When the history action is CLEAR, the list reload is skipped and ensureSetupFor runs at
		// the end instead.
		boolean clear = Preferences.getHistoryAction().equals(CleanMode.CLEAR);
		// A successful clean skips both the reload and the toast. Only the in-progress update and
		// the optional setup remain.
		if(!cleaned) {
			if(hasCache) {
				if(!clear) {
					QuickAppClean.reloadList(cleaner,message);
				}
			} else {
				Toast.makeText(cleaner, Preferences.isFrench() ? R.string.no_cleaned_cache_fr : R.string.no_cleaned_cache, Toast.LENGTH_LONG).show();
			}
		} 
		// Gets the cleaned value itself as its flag on every path.
		QuickAppClean.setCleaningInProgress(cleaner, cleaned);
		if(clear) {
			QuickAppClean.ensureSetupFor(cleaner);
		}
	}
}

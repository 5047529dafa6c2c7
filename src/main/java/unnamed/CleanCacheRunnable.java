package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

/**
 * Shows the cleaning-cache status on the stored QuickAppCleanAll, using the French string when
 * Preferences.isFrench is true. It then posts a DelayedRunner to the main looper 400 ms later, so
 * the status is set before that next step runs.
 */
public class CleanCacheRunnable implements Runnable  {
	final QuickAppCleanAll cleanAll;
	
	public CleanCacheRunnable(QuickAppCleanAll cleanAll) {
		this.cleanAll = cleanAll;
	}
	public void run() {
		int i = Preferences.isFrench() ? R.string.cleaning_cache_fr : R.string.cleaning_cache;
		QuickAppCleanAll.showStatus(this.cleanAll, i);
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunner(this), 400);
	}
}

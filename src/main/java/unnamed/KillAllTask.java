/*
 * Starts a kill-all for the activity. In AUTO mode it first shows a status message; in every mode
 * it then posts StartThreadRunnable to run 400 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

public class KillAllTask
  	implements Runnable
{
	final QuickAppCleanAll activity;
	final KillMode mode;
	
	public KillAllTask(QuickAppCleanAll activity, KillMode mode) {
		this.activity=activity;
		this.mode=mode;
	}

	@Override
	public void run() {
		if(mode==KillMode.AUTO) {
			QuickAppCleanAll.showStatus(activity,Preferences.isFrench() ? R.string.killing_all_fr : R.string.killing_all);
		}
		// Bound to the main looper, so the delayed runnable runs on the UI thread whichever thread
		// calls run.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new StartThreadRunnable(this), 400L);
	}
}

/*
 * Shows the activity's history progress, then posts a PackageScanStarter to the main thread 400 ms
 * later, passing this runnable as its argument.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppClean;

public class DelayedRefreshRunnable implements Runnable {
	final QuickAppClean activity;
	
	public DelayedRefreshRunnable(
		QuickAppClean activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		QuickAppClean.showHistoryProgressFor(this.activity);
		new Handler(Looper.getMainLooper()).postDelayed(new PackageScanStarter(this), 400L);
	}
}

package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * A click posts a TrafficPrefsLauncher to the main looper instead of running it inline, so it runs
 * after the current click handling returns.
 */
public class TrafficPrefsClickListener implements View.OnClickListener {
	final QuickAppCleanAll cleanAll;
	
	public TrafficPrefsClickListener(QuickAppCleanAll cleanAll) {
		this.cleanAll = cleanAll;
	}
	
	public void onClick(View paramView) {
		new Handler(Looper.getMainLooper()).post(new TrafficPrefsLauncher(this));
	}
}

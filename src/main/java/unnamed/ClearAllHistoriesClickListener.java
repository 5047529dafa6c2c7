package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * A click posts a ClearAllConfirmTask to the main looper instead of running it inline, so it runs
 * after the current click handling returns.
 */
public class ClearAllHistoriesClickListener implements View.OnClickListener {
	final QuickAppCleanAll cleanAll;
	
	public ClearAllHistoriesClickListener(QuickAppCleanAll cleanAll) {
	    this.cleanAll = cleanAll;
	}
	
	public void onClick(View view) { 
		new Handler(Looper.getMainLooper()).post(new ClearAllConfirmTask(this));
	}
}

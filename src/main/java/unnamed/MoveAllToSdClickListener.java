package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * A click posts a MoveAllToSdConfirmTask to the main looper instead of running it inline, so it
 * runs after the current click handling returns.
 */
public class MoveAllToSdClickListener implements View.OnClickListener {
	final QuickAppCleanAll cleanAll;
	
	public MoveAllToSdClickListener(QuickAppCleanAll cleanAll) {
		this.cleanAll = cleanAll;
	}
	public void onClick(View paramView) {
		 new Handler(Looper.getMainLooper()).post(new MoveAllToSdConfirmTask(this));
	}
}

/*
 * Runnable that shows the widget activity's history progress, then posts a ClearRequest on the
 * main looper 400 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.widget.WidgetActivity;

public class ClearFinishedTask implements Runnable{
	final WidgetActivity activity;
	
	public ClearFinishedTask(WidgetActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		WidgetActivity.showHistoryProgress(activity);		
		final ClearRequest request = new ClearRequest(this);
		new Handler(Looper.getMainLooper()).postDelayed(request, 400);
	}
}

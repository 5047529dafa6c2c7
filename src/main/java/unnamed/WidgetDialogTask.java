/*
 * Shows the activity's progress dialog first. Without root, it then starts PackageRegistrar on a
 * new thread; with root, it posts WidgetUpdateTask 400 ms later on the main looper. Any failure,
 * including one while showing the dialog, ends the task silently.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.widget.WidgetActivity;

public class WidgetDialogTask implements Runnable {

	final WidgetActivity activity;

	public WidgetDialogTask(WidgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			WidgetActivity.getProgressDialog(activity).show();
			if (!WidgetActivity.getRootAvailable(activity)) {
				new Thread(new PackageRegistrar(this)).start();
			} else {
				// give time to draw
				new Handler(Looper.getMainLooper()).postDelayed(
						new WidgetUpdateTask(this), 400);
			}
		} catch (Throwable th) {
		}
	}
}

/*
 * Builds and shows a new HistoryWarningDialog for the activity on each run, so it has to run on
 * the UI thread.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

public class ShowDialogRunnable implements Runnable {
	final QuickAppClean activity;

	public ShowDialogRunnable(
		QuickAppClean activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new HistoryWarningDialog(activity).show();
	}
}

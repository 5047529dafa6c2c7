/*
 * Shows an indeterminate, non-cancelable progress dialog with the given message and a French or
 * English title, and stores it on the activity. It then starts AppTrafficLoader on a new thread,
 * passing this task and an empty map.
 */
package unnamed;

import android.app.ProgressDialog;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

import java.util.HashMap;
import java.util.Map;

public class MapLoadingTask implements Runnable {


	final QuickAppCleanAll activity;
	final String message;


	public MapLoadingTask(QuickAppCleanAll activity, String message) {
		super();
		this.activity = activity;
		this.message = message;
	}


	@Override
	public void run() {
		QuickAppCleanAll.setProgressDialog(activity, new ProgressDialog(activity));
		QuickAppCleanAll.getProgressDialog(activity).setIcon(R.drawable.icon);
		QuickAppCleanAll.getProgressDialog(activity).setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
		QuickAppCleanAll.getProgressDialog(activity).setMessage(message);
		QuickAppCleanAll.getProgressDialog(activity).setIndeterminate(true);
		QuickAppCleanAll.getProgressDialog(activity).setCancelable(false);
		QuickAppCleanAll.getProgressDialog(activity).show();
		// Start other background thread
		Map receivedApps = new HashMap();
		new Thread(
				new AppTrafficLoader(
						this,
						receivedApps)).start();
	}

}

/*
 * Shows an indeterminate, non-cancelable progress dialog with the given message and a French or
 * English title on the activity. It then reads two package lists from TrafficStore and starts a
 * new thread running CleanContext with them. The dialog is stored on the activity with
 * setProgressDialog, and every later step reads it back through getProgressDialog. Because it
 * builds and shows a dialog, run belongs on the UI thread.
 */
package unnamed;

import android.app.ProgressDialog;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

import java.util.ArrayList;

public class LoadingDialogTask implements Runnable {


	final QuickAppCleanAll activity;
	final String message;
	final boolean delete;


	public LoadingDialogTask(QuickAppCleanAll activity, String message, boolean delete) {
		super();
		this.activity = activity;
		this.message = message;
		this.delete = delete;
	}


	@Override
	public void run() {
		// A new dialog replaces whatever the activity held before; the calls below all act on this
		// one instance.
		QuickAppCleanAll.setProgressDialog(
				activity, 
				new ProgressDialog(activity));


		QuickAppCleanAll.getProgressDialog(activity).setIcon(R.drawable.icon);
		QuickAppCleanAll.getProgressDialog(activity).setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
		QuickAppCleanAll.getProgressDialog(activity).setMessage(message);
		QuickAppCleanAll.getProgressDialog(activity).setIndeterminate(true);
		QuickAppCleanAll.getProgressDialog(activity).setCancelable(false);
		QuickAppCleanAll.getProgressDialog(activity).show();
		// Start other background thread
		ArrayList userApps = TrafficStore.getInstance().getPackages(false, QuickAppCleanAll.isHidingApps(activity));
		// The boolean argument is the only difference between the two lists; both use the
		// activity's hide-apps flag.
		ArrayList systemApps = TrafficStore.getInstance().getPackages(true, QuickAppCleanAll.isHidingApps(activity));
		// Both lists are read on this thread before the worker starts, and the task itself is
		// passed along with them.
		new Thread(
				new CleanContext(
						this, 
						userApps, 
						systemApps)).start();
	}

}

/*
 * Builds a dialog in French or English and stores it in the owner's progressDialog, so the owner
 * holds the reference.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

/**
 * Shows the history's progress dialog on the main thread while an interactive clear runs.
 */
class ProgressDialogTask implements Runnable {

	final SearchHistory owner;
	final Context context;

	ProgressDialogTask(SearchHistory owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		// A failure while building or showing is only logged, and progressDialog may then hold a
		// dialog that never appeared.
		try {
			owner.progressDialog = new ProgressDialog(context);
			owner.progressDialog.setIcon(R.drawable.icon);
			owner.progressDialog.setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
			owner.progressDialog.setMessage(Preferences.isFrench() ? "Effacement ..." : "Clearing...");
			owner.progressDialog.setIndeterminate(true);
			// Not cancelable, so back cannot close it; it stays open until code dismisses it.
			owner.progressDialog.setCancelable(false);
			owner.progressDialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}

/*
 * Runnable that shows an indeterminate, non-cancelable wait dialog on QuickAppClean. It then
 * starts a PackageScanTask on a new thread, giving it four package lists read from TrafficStore.
 */
package unnamed;

import android.app.ProgressDialog;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;

import java.util.ArrayList;

public class ProgressScanTask implements Runnable {
	
	final QuickAppClean cleaner;
	final String message;

	public ProgressScanTask(QuickAppClean cl, String msg) {
		cleaner = cl; message = msg;
	}

	@Override
	public void run() {
		// The dialog is stored on the activity first, because every following step reads it back
		// through getAnalysisDialog.
		QuickAppClean.setAnalysisDialog(cleaner, new ProgressDialog(cleaner));
		QuickAppClean.getAnalysisDialog(cleaner).setIcon(R.drawable.icon);
		QuickAppClean.getAnalysisDialog(cleaner).setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
		QuickAppClean.getAnalysisDialog(cleaner).setMessage(message);
		QuickAppClean.getAnalysisDialog(cleaner).setIndeterminate(true);
		QuickAppClean.getAnalysisDialog(cleaner).setCancelable(false);
		QuickAppClean.getAnalysisDialog(cleaner).show();

        // All four lists are read on the calling thread before the scan thread starts, and the
        // task receives them in its constructor. The boolean arguments pick which TrafficStore
        // list comes back.
        ArrayList favoritePackages = TrafficStore.getInstance().getPackages(false);
        ArrayList ignoredPackages = TrafficStore.getInstance().getPackages(true);
        ArrayList moveToSdPackages = TrafficStore.getInstance().getPackages(false, true);
        ArrayList movePhonePackages = TrafficStore.getInstance().getPackages(true, true);
        PackageScanTask trhdt = new PackageScanTask(this, favoritePackages, ignoredPackages, moveToSdPackages, movePhonePackages);
        new Thread(trhdt).start();
	}
}

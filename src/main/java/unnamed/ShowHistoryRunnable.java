/*
 * Builds one toast text from the cleaner's cleaned-output and failed-package lists, after first
 * closing the history dialog, and shows it for a long duration.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;

import java.util.Iterator;

/**
 * Both history passes have answered: closes the progress dialog and names what was cleared and
 * what failed.
 */
public class ShowHistoryRunnable implements Runnable {
	final QuickAppClean cleaner;

	public ShowHistoryRunnable(QuickAppClean cleaner) {
		this.cleaner = cleaner;
	}

	@Override
	public void run() {
		QuickAppClean.closeHistoryDialog(cleaner);
		String result = Preferences.isFrench() ? "Historiques nettoyes!" : "Histories cleared!";
		// Each cleaned entry goes on its own line under the localized heading. For example, two
		// entries give three lines.
		Iterator it = QuickAppClean.getCleanOutput(cleaner).iterator();
		while (it.hasNext()) {
			result = result + "\n" + it.next();
		}
		// The failure heading and its names are appended only when the failed list is non-empty.
		if (QuickAppClean.getFailedPackages(cleaner).size() > 0) {
			result = result + "\n" + (Preferences.isFrench() ? "Echec :" : "Failed :");
			it = QuickAppClean.getFailedPackages(cleaner).iterator();
			while (it.hasNext()) {
				result = result + "\n" + it.next();
			}
		}
		Toast.makeText(cleaner, result, Toast.LENGTH_LONG).show();
	}
}

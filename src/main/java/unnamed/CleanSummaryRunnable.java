/*
 * Moves the clean-all sequence forward after one package finishes. It hides the progress dialog.
 * If the run is finished or no package is next, it shows a long toast listing the cleared names
 * and any excluded names, and in auto-clean mode it calls cleanPackage with null. Otherwise it
 * cleans the next package.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

import java.util.Iterator;

public class CleanSummaryRunnable implements Runnable {
    final QuickAppCleanAll all;

    public CleanSummaryRunnable(QuickAppCleanAll all) {
        this.all = all;
    }

    public void run() {
        QuickAppCleanAll.hideProgress(this.all);
        if (QuickAppCleanAll.isFinished(this.all) || QuickAppCleanAll.getNextPackage(this.all) == null) {
            String result = Preferences.isFrench() ? "Historiques nettoyes!" : "Histories cleared!";
            Iterator it = QuickAppCleanAll.getClearedNames(this.all).iterator();
            while (it.hasNext()) {
                // The message gets one line per name; for example, cleared names A and B give
                // "Histories cleared!\nA\nB".
                result = result + "\n" + ((String) it.next());
            }
            // The Excluded heading appears only when at least one name was excluded.
            if (QuickAppCleanAll.getExcludedNames(this.all).size() > 0) {
                result = result + "\n" + (Preferences.isFrench() ? "Exclu(s) :" : "Excluded :");
                it = QuickAppCleanAll.getExcludedNames(this.all).iterator();
                while (it.hasNext()) {
                    result = result + "\n" + ((String) it.next());
                }
            }
            Toast.makeText(this.all, result, Toast.LENGTH_LONG).show();
            if (QuickAppCleanAll.isAutoClean(this.all)) {
                QuickAppCleanAll.cleanPackage(this.all, null);
            }
            return;
        }
        QuickAppCleanAll.cleanPackage(this.all, QuickAppCleanAll.getNextPackage(this.all));
    }
}

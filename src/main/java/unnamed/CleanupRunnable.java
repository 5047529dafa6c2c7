/*
 * Saves the sort preference that matches the list the listener's screen is showing, then refreshes
 * that list.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

class CleanupRunnable implements Runnable {

    final ModeChoiceListener cleaner;

    CleanupRunnable(ModeChoiceListener listener) {
        this.cleaner = listener;
    }

    public void run() {
        try {
            // The running view keeps its own sort, and so does the traffic view.
            if(QuickAppCleanAll.isRunningList(this.cleaner.cleanAll)) {
                Preferences.saveSortedByRun();
            } else if(QuickAppCleanAll.isSecondaryList(this.cleaner.cleanAll)) {
                Preferences.saveSortedByMobile();
            } else {
                // Any other list falls back to the general sort preference.
                Preferences.saveSortedBy();
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
        // The refresh sits outside the try, so the list is redrawn even when saving the sort
        // throws.
        QuickAppCleanAll.refreshList(this.cleaner.cleanAll);
    }
}

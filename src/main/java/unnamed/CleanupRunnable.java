package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

/**
 * Saves the sort order for the current mode, then always refreshes the list.
 */
class CleanupRunnable implements Runnable {

    final ModeChoiceListener cleaner;

    CleanupRunnable(ModeChoiceListener listener) {
        this.cleaner = listener;
    }

    public void run() {
        try {
            // Premium is checked before trial, so a premium state wins even if the trial check
            // would also pass.
            if(QuickAppCleanAll.isPremium(this.cleaner.cleanAll)) {
                Preferences.saveSortedByRun();
            } else if(QuickAppCleanAll.isTrial(this.cleaner.cleanAll)) {
                Preferences.saveSortedByMobile();
            } else {
                Preferences.saveSortedBy();
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
        // Runs even when saving threw, because the catch above does not return.
        QuickAppCleanAll.refreshList(this.cleaner.cleanAll);
    }
}

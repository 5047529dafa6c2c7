/*
 * Settles a clean request against a byte limit. With a positive limit, it sums the sizes of the
 * history entries. If the total fits, or there is no history on SDK 8 or later, it dismisses the
 * cleaning dialog and posts a status with the formatted limit. Otherwise, and also when the limit
 * is zero or below and history exists, each entry gets its size as a pending value and is
 * refreshed. With no positive limit and no history, it posts a status without a message.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;

import java.util.ArrayList;
import java.util.List;

public class CleanRunnable implements Runnable {
    final QuickAppClean clean;
    final long limit;

    public CleanRunnable(QuickAppClean clean, long limit) {
        this.clean = clean;
        this.limit = limit;
    }

    public void run() {
        try {
            boolean success = false;
            if (this.limit > 0) {
                long total = 0;
                if (Preferences.isSdkAtLeast8() && QuickAppClean.getHistoryApps(this.clean).size() > 0) {
                    for (AppEntry item : (List<AppEntry>) QuickAppClean.getHistoryApps(this.clean)) {
                        total += item.getSize();
                    }
                    // Example: a limit of 10 MB with entries of 3 MB and 4 MB gives a total of 7
                    // MB, so the limit status is posted and no entry is refreshed.
                    if (total <= this.limit) {
                        success = true;
                    } else {
                        // The loop iterates over a copy, so it stays valid if refreshing an entry
                        // changes the history list.
                        List list = new ArrayList();
                        list.addAll(QuickAppClean.getHistoryApps(this.clean));
                        for (AppEntry app : (List<AppEntry>) list) {
                            app.setPendingTime(app.getSize());
                            // A failed refresh is swallowed, so the remaining entries are still
                            // marked and refreshed.
                            try {
                                QuickAppClean.refreshApp(this.clean, app);
                            } catch (Throwable th) {
                            }
                        }
                        list.clear();
                    }
                } else {
                    success = true;
                }
                if (success) {
                    QuickAppClean.dismissCleaningDialogFor(this.clean);
                    QuickAppClean.postCleanStatus(this.clean, false, true, SizeFormatter.formatSize(this.limit));
                }
            } else if (Preferences.isSdkAtLeast8() && QuickAppClean.getHistoryApps(this.clean).size() > 0) {
                List list = new ArrayList();
                list.addAll(QuickAppClean.getHistoryApps(this.clean));
                for (AppEntry app : (List<AppEntry>) list) {
                    app.setPendingTime(app.getSize());
                    try {
                        QuickAppClean.refreshApp(this.clean, app);
                    } catch (Throwable th) {
                    }
                }
                list.clear();
            } else {
                QuickAppClean.dismissCleaningDialogFor(this.clean);
                QuickAppClean.postCleanStatus(this.clean, false, false, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

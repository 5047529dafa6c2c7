/*
 * Updates the screen title with free and total internal space, and tells the optional callback how
 * much free space grew. The amount freed is the change in QuickAppClean.freeSpace across the two
 * formatting calls. It is therefore nonzero only if one of those calls changes that field.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.QuickAppCleanAll;

public class MemoryInfoRunnable implements Runnable {

    final QuickAppCleanAll app;
    final CleanupListener callback;

    public MemoryInfoRunnable(QuickAppCleanAll cleanAll, CleanupListener listener) {
        this.app = cleanAll;
        this.callback = listener;
    }

    public void run() {
        try {
            // Snapshot taken before the formatting calls; the difference is computed after them.
            long freeBefore = QuickAppClean.freeSpace;
            String free = QuickAppClean.formatFreeSpace(this.app.getApplicationContext());
            String total = QuickAppClean.formatTotalSpace(this.app.getApplicationContext());
            if ((free != null) && (total != null)) {
                String title = Preferences.isFrench() ? "Mem. int.: " : "Inter. mem.: ";
                title += " " + free + " " + (Preferences.isFrench() ? "disp." : "free") + " / " + total;
                this.app.setTitleColor(Preferences.getTitleColorValue());
                QuickAppCleanAll.setStatusText(this.app, title);
                if (this.callback != null) {
                    // For example, 500 before and 800 after gives 300. A drop is clamped to 0, so
                    // the callback never sees a negative amount.
                    long freed = QuickAppClean.freeSpace - freeBefore;
                    if (freed <= 0L) {
                        freed = 0L;
                    }
                    this.callback.onFreed(freed);
                }
            } else {
                // When either size text is null, the empty state is shown and any pending title
                // becomes the status. The callback is not called in this branch.
                QuickAppCleanAll.updateEmptyState(this.app);
                if (QuickAppCleanAll.getPendingTitle() != null) {
                    QuickAppCleanAll.setStatusText(this.app, QuickAppCleanAll.getPendingTitle());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure, the callback still hears back, with 0.
            if (this.callback != null) {
                this.callback.onFreed(0L);
            }
        }
    }
}

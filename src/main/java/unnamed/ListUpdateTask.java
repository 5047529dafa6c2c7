/*
 * Runnable that updates one AppEntry in the QuickAppCleanAll screen. On SDK 8 or later, when not
 * loading, it keeps the cache-item list in step with the entry's size, or uses up a pending value
 * and adds it to the freed total. It then always rebinds the item, refreshes the total, and shows
 * the summary once the last cache item is gone.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

public class ListUpdateTask implements Runnable {

    final QuickAppCleanAll cleaner;
    final AppEntry item;

    public ListUpdateTask(QuickAppCleanAll cleaner, AppEntry item) {
        this.cleaner = cleaner;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            boolean remove = false;
            // When loading, or below SDK 8, the list is left as is and only the rebind and total
            // refresh below run.
            if (Preferences.isSdkAtLeast8() && !QuickAppCleanAll.isLoading(cleaner)) {
                try {
                    if (item.hasPendingTime()) {
                        long pendingSize = item.consumePendingTime();
                        // The consumed value is counted as freed only if it is positive and the
                        // entry's size is now 0. For example, 4096 pending with size 0 adds 4096.
                        if (pendingSize > 0 && item.getSize() == 0) {
                            QuickAppCleanAll.addFreedSize(cleaner, pendingSize);
                        }
                        // An entry with a pending value leaves the cache list whether or not
                        // anything was counted.
                        QuickAppCleanAll.getCacheItems(cleaner).remove(item);
                        // no item with cache left
                        if (QuickAppCleanAll.getCacheItems(cleaner).size() == 0) remove = true;
                    } else {
                        // The list holds exactly the entries with size above 0. Size 2048 and
                        // absent means it is added, and size 0 and present means it is removed.
                        boolean w = QuickAppCleanAll.getCacheItems(cleaner).indexOf(item) > -1;
                        if (item.getSize() > 0) {
                            if (!w) {
                                QuickAppCleanAll.getCacheItems(cleaner).add(item);
                            }
                        } else {
                            if (w) {
                                QuickAppCleanAll.getCacheItems(cleaner).remove(item);
                            }
                        }
                    }
                } catch (Throwable x) {
                    // A failure here is printed and skipped, so the item is still rebound and the
                    // total refreshed.
                    x.printStackTrace();
                }
            }

            QuickAppCleanAll.getAdapter(cleaner).bindItem(item);
            QuickAppCleanAll.refreshTotal(cleaner);
            // The summary appears only when this call removed the last cache item.
            if (remove)	cleaner.showSummary(QuickAppCleanAll.getSummary(cleaner));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
}

/*
 * Reconciles one app entry with the cleaner's history list after its stats change, then rebinds
 * the row and refreshes the list. On SDK 8 or later, an entry with a pending value has that value
 * consumed and is dropped from the list. Any other entry joins the list when its size is above
 * zero and leaves it when its size is zero. When a consumed entry leaves the list empty, the
 * cleaned-byte total is shown after the refresh.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;

public class CacheItemUpdater implements Runnable {
    final QuickAppClean clean;
    final AppEntry item;

    public CacheItemUpdater(QuickAppClean clean, AppEntry item) {
        this.clean = clean;
        this.item = item;
    }

    public void run() {
        try {
            boolean zeroSize = false;
            if (Preferences.isSdkAtLeast8()) {
                try {
                    if (this.item.hasPendingTime()) {
                        long size = this.item.consumePendingTime();
                        // The pending value counts as cleaned only if the entry's size is now
                        // zero; for example, pending 2048 with size 0 adds 2048, but pending 2048
                        // with size 512 adds nothing.
                        if (size > 0 && this.item.getSize() == 0) {
                            QuickAppClean.addCleanedBytes(this.clean, size);
                        }
                        QuickAppClean.getHistoryApps(this.clean).remove(this.item);
                        if (QuickAppClean.getHistoryApps(this.clean).size() == 0) {
                            zeroSize = true;
                        }
                    } else {
                        // The indexOf check keeps an entry from being added twice and avoids
                        // removing one that is not there.
                        boolean contains = QuickAppClean.getHistoryApps(this.clean).indexOf(this.item) > -1;
                        if (this.item.getSize() > 0) {
                            if (!contains) {
                                QuickAppClean.getHistoryApps(this.clean).add(this.item);
                            }
                        } else if (contains) {
                            QuickAppClean.getHistoryApps(this.clean).remove(this.item);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // Rebinding and refreshing still run when the history step fails or on older SDKs,
            // because that step has its own catch.
            QuickAppClean.getCacheAdapter(this.clean).bindItem(this.item);
            QuickAppClean.refreshList(this.clean);
            if (zeroSize) {
                this.clean.showCleanedBytes(QuickAppClean.getCleanedBytes(this.clean));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

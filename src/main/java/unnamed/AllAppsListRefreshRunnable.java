/*
 * Refreshes the list of one QuickAppCleanAll screen through its static refreshList, on whatever
 * thread runs this task.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class AllAppsListRefreshRunnable implements Runnable {

    /**
     * Set once, so each run refreshes this same screen.
     */
    final QuickAppCleanAll app;

    public AllAppsListRefreshRunnable(QuickAppCleanAll cleanAll) {
        this.app = cleanAll;
    }

    /**
     * Refreshes the list; failures are logged and not rethrown.
     */
    public void run() {
        try {
            QuickAppCleanAll.refreshList(this.app);
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
    }
}

package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class CleanupAllRunnable implements Runnable {

    final QuickAppCleanAll app;

    public CleanupAllRunnable(QuickAppCleanAll cleanAll) {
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

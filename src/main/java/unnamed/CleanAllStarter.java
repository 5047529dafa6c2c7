/*
 * Starts a new thread running an AllAppsScanTask that wraps this starter, so run itself returns at
 * once.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class CleanAllStarter implements Runnable {
    final QuickAppCleanAll all;

    public CleanAllStarter(QuickAppCleanAll all) {
        this.all = all;
    }

    public void run() {
        new Thread(new AllAppsScanTask(this)).start();
    }
}

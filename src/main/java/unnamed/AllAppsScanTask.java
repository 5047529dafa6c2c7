/*
 * Prepares a Looper on the thread that runs it, then scans apps for the owner's all field with
 * false and that object's scan options; Looper.prepare throws if the thread already has a looper.
 */
package unnamed;

import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

class AllAppsScanTask implements Runnable {
    final CleanAllStarter owner;

    AllAppsScanTask (CleanAllStarter owner) {
        this.owner = owner;
    }
    @Override
    public void run () {
    	Looper.prepare();

    	QuickAppCleanAll.scanApps(this.owner.all, false, QuickAppCleanAll.getScanOptions(this.owner.all));
    }
}

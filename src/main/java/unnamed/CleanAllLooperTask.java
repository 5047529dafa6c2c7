/*
 * Runnable that prepares a looper on its thread and then runs QuickAppCleanAll.cleanAll on the
 * starter's owner.
 */
package unnamed;

import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

class CleanAllLooperTask implements Runnable {

    final CleanTargetsStarter owner;

    CleanAllLooperTask(CleanTargetsStarter cleanAllStarter3) {
        this.owner = cleanAllStarter3;
    }

    @Override
    public void run() {
        // Looper.prepare throws if this thread already has a looper, so the task must run on a
        // thread without one.
        Looper.prepare();
        QuickAppCleanAll.cleanAll(owner.owner, false,
                QuickAppCleanAll.getTargets(owner.owner));
    }

}

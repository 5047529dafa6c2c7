/*
 * Runnable that starts the activity's workerThread. Thread.start throws
 * IllegalThreadStateException on a second call, so this runs only once per thread.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class ThreadStarter implements Runnable {

    final QuickAppCleanAll activity;

    public ThreadStarter(QuickAppCleanAll activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.workerThread.start();
    }

}

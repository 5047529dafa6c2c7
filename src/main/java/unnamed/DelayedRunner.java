/*
 * Starts the clean for its owning CleanCacheRunnable. Without root it uses a new WorkerRunnable
 * thread; with root it posts StartCleaningRunnable to the main thread after 400 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class DelayedRunner implements Runnable
  {

    @Override
    public void run()
    {
        if(!StorageCleaner.isRooted()) {
            (new Thread(new WorkerRunnable(this))).start();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new StartCleaningRunnable(this), 400L);       
        }
    }

    DelayedRunner(CleanCacheRunnable cleanall)
    {
        owner = cleanall;
    }

    final CleanCacheRunnable owner;
}

package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Runs the browser cleaner and always hands the callback an empty list, whether or not cleaning
 * threw.
 */
class CacheScanRunnable2 implements Runnable {

    final BrowserCleaner cacheManager;
    final Context context;
    final ResultCallback callback;

    CacheScanRunnable2(BrowserCleaner cleaner, Context context, ResultCallback callback) {
        this.cacheManager = cleaner;
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        try {
            this.cacheManager.clearBrowserHistory(this.context);
            this.callback.onResult(new ArrayList());
        }
        catch(Throwable e) {
            // Same empty result on failure, so the callback is called exactly once either way.
            this.callback.onResult(new ArrayList());
        }
    }
}

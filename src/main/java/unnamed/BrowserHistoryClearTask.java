/*
 * Runs the cleaner's browser-history clear on whichever thread executes it, then reports to the
 * callback.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

class BrowserHistoryClearTask implements Runnable {

    final BrowserCleaner cleaner;
    final Context context;
    final ResultCallback callback;

    BrowserHistoryClearTask(BrowserCleaner cleaner, Context context, ResultCallback callback) {
        this.cleaner = cleaner;
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        try {
            this.cleaner.clearBrowserHistory(this.context);
            this.callback.onResult(new ArrayList());
        }
        catch(Throwable e) {
            // The callback gets an empty list whether or not the clear threw, so a failure looks
            // the same as a success.
            this.callback.onResult(new ArrayList());
        }
    }
}

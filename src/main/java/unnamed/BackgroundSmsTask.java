/*
 * Runnable that calls clearWithDelay on an SmsHistoryCleaner with the stored context and callback,
 * for running the SMS history clearing on another thread.
 */
package unnamed;

import android.content.Context;

class BackgroundSmsTask implements Runnable {

    final SmsHistoryCleaner target;
    final Context context;
    final ResultCallback callback;

    BackgroundSmsTask(SmsHistoryCleaner smsHistoryCleaner, Context context, ResultCallback resultCallback) {
        this.target = smsHistoryCleaner;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        // Any Throwable is swallowed, so a failed clearing ends the task without a report.
        try
        {
            // try in background
            target.clearWithDelay(context, callback);
        }
        catch(Throwable t)
        {
        }
    }

}

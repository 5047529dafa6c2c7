/*
 * Runnable that calls clearWithDelay on a ClipboardCleaner with the stored context and callback,
 * so the clearing can run on another thread.
 */
package unnamed;

import android.content.Context;

class BackgroundClipboardTask implements Runnable {

    final ClipboardCleaner target;
    final Context context;
    final ResultCallback callback;

    BackgroundClipboardTask(ClipboardCleaner clipboardCleaner, Context context, ResultCallback resultCallback) {
        this.target = clipboardCleaner;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        // Any Throwable from clearWithDelay is dropped here, so the runnable always ends quietly.
        try
        {
            target.clearWithDelay(context, callback);
        }
        catch(Throwable t)
        {
        }
    }

}

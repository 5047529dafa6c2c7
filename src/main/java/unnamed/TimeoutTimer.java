/*
 * Runs a HiddenApiCaller on its own handler thread, named root, 20 seconds after start unless stop
 * is called first. stop removes the pending task and quits that thread's looper. stop depends on
 * the handler that start creates; if start has not run, the failure is caught and printed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

class TimeoutTimer {
    private Handler handler;
    private Runnable timeoutTask;

    public TimeoutTimer(Context context) {
    }

    final void start() {
        try {
            HandlerThread t = new HandlerThread("root");
            t.start();
            handler = new Handler(t.getLooper());
            timeoutTask = new HiddenApiCaller(this);
            handler.postDelayed(timeoutTask, 20000);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    final void stop() {
        try {
            handler.removeCallbacks(timeoutTask);
            handler.getLooper().quit();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

/*
 * Runnable that, when run, has WidgetActivity interrupt the given thread on behalf of the given
 * activity.
 */
package unnamed;

import com.norbedor.qac.widget.WidgetActivity;

public class WidgetThreadRunnable implements Runnable {

    final WidgetActivity activity;
    final Thread thread;

    public WidgetThreadRunnable(WidgetActivity widgetActivity, Thread thread) {
        this.activity = widgetActivity;
        this.thread = thread;
    }

    public void run() {
        WidgetActivity.interruptThread(this.activity, this.thread);
    }
}

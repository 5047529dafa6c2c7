/*
 * Finishes a widget clean attempt when results arrive, after cancelling the timeout. An empty
 * result array shows a time-out toast and restarts clearing. Otherwise it dismisses the progress,
 * empties the activity's cache entries and shows the result, passing whether two or more objects
 * came back.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.widget.WidgetActivity;

public class WidgetCleanRunnable implements Runnable {

    final WidgetActivity activity;
    final Object[] objects;

    public WidgetCleanRunnable(WidgetActivity activity, Object[] objects) {
        this.activity = activity;
        this.objects = objects;
    }

    public void run() {
        WidgetActivity.cancelTimeout(activity);
        if (objects.length == 0) {
            Toast.makeText(this.activity, "Time out, try again...", Toast.LENGTH_SHORT).show();
            WidgetActivity.startClearing(this.activity, true);
            return;
        }
        WidgetActivity.dismissProgress(this.activity);
        this.activity.cacheEntries.clear();
        WidgetActivity.showResult(this.activity, false, objects.length >= 2);
    }
}

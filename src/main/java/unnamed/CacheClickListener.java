/*
 * Handles a click on a cache list row by posting a GuardedRunnable built around this listener to
 * the main thread's looper. It holds the adapter and the entry in final fields.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class CacheClickListener implements View.OnClickListener {
    final CacheListAdapter owner;
    final AppEntry item;

    CacheClickListener(CacheListAdapter owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View v) {
        try {
            Runnable onItemSelected = new GuardedRunnable(this);
            // A fresh Handler on the main looper is built for each click, so the runnable runs on
            // the UI thread even if the click is delivered elsewhere; failures are printed and
            // swallowed.
            new Handler(Looper.getMainLooper()).post(onItemSelected);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

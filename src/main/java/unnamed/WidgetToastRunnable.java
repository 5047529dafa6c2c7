/*
 * Ends a widget-triggered clean: dismisses the progress, shows a toast with the localized result,
 * then finishes the cleaning.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;
import com.norbedor.qac.widget.WidgetActivity;

public class WidgetToastRunnable implements Runnable {

    final WidgetActivity activity;
    final long bytes;

    public WidgetToastRunnable(WidgetActivity widgetActivity, long bytes) {
        this.activity = widgetActivity;
        this.bytes = bytes;
    }

    public void run() {
        WidgetActivity.dismissProgress(this.activity);
        try {
            // A count of zero or less shows the no-cache-cleaned string resource instead of a
            // size.
            if (this.bytes <= 0L) {
                Toast.makeText(this.activity, Preferences.isFrench() ? R.string.no_cleaned_cache_fr : R.string.no_cleaned_cache, Toast.LENGTH_SHORT).show();
            } else {
                String size = SizeFormatter.formatSize(this.bytes);
                String message = Preferences.isFrench() ? size + " nettoyes" : "Removed " + size;
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
        }
        // Runs even when the toast throws, since that failure is swallowed. dismissProgress sits
        // before the try and is not guarded.
        WidgetActivity.finishCleaning(this.activity);
    }
}

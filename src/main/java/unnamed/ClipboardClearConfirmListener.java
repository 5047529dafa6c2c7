/*
 * Dialog button handler that, on click, asks the clipboard cleaner to clear with a delay, using
 * the context captured when the dialog was built and null as the second argument.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class ClipboardClearConfirmListener implements DialogInterface.OnClickListener {

    final Context context;
    final ClipboardCleaner cleaner;

    ClipboardClearConfirmListener(ClipboardCleaner cleaner, Context context) {
        this.cleaner = cleaner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.cleaner.clearWithDelay(this.context, null);
    }
}

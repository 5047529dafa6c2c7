/*
 * Dialog button handler whose onClick does nothing, so a click leaves all state unchanged; it
 * keeps the CallsHistoryCleaner given at construction.
 */
package unnamed;

import android.content.DialogInterface;

class IgnoreDialogClickListener implements
        DialogInterface.OnClickListener {
    final CallsHistoryCleaner cleaner;

    IgnoreDialogClickListener(CallsHistoryCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ignore
    }
}

/*
 * Handles clicks on the first two items of a list dialog. Item 0 builds a further dialog from the
 * stored builder and posts a DialogShower to show it. Item 1 posts the confirm runnable. Both are
 * posted to the main looper.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    // QuickAppCleanAll instance reference
    final QuickAppCleanAll cleaner;
    final AlertDialog.Builder builder;
    final Runnable onConfirm;

    public ConfirmDialogListener(QuickAppCleanAll cleaner, AlertDialog.Builder b, Runnable yes)
    {
        this.cleaner = cleaner;
        builder = b;
        this.onConfirm = yes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For list dialogs, which is the item position, so 0 and 1 are the first two rows. Other
        // values do nothing.
        switch(which) {
            case 0:
                // A new dialog is created on every click of item 0, because create is called each
                // time.
                AlertDialog d = builder.create();
                try {
                    Handler h = new Handler(Looper.getMainLooper());
                    // A Throwable while posting is printed, not rethrown, so the dialog click
                    // still returns normally.
                    h.post(new DialogShower(this, d));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case 1:
                try {
                    Handler h = new Handler(Looper.getMainLooper());
                    h.post(onConfirm);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
        }
    }

}

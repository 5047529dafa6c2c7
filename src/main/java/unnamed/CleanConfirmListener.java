/*
 * Handles the positive click of a clean confirmation dialog by posting a clean status with flags
 * true and false and no message; the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppClean;

public class CleanConfirmListener implements DialogInterface.OnClickListener {
    final QuickAppClean clean;

    public CleanConfirmListener(QuickAppClean clean) {
        this.clean = clean;
    }

    public void onClick(DialogInterface dialog, int which) {
        QuickAppClean.postCleanStatus(this.clean, true, false, null);
    }
}

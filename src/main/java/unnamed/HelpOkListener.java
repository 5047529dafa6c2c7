/*
 * Dialog button listener that does nothing, so pressing the button only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class HelpOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}

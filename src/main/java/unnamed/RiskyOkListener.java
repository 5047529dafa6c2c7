/*
 * Dialog button handler that runs no code of its own on click.
 */
package unnamed;

import android.content.DialogInterface;

final class RiskyOkListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface d, int which) {
    }
}

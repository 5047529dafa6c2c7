/*
 * Dialog button handler that keeps a LicenseClickListener reference but runs no code of its own on
 * click.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final LicenseClickListener listener;

    DismissClickListener(LicenseClickListener s) {
        this.listener = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Dialog button handler that holds the arguments gathered when the dialog was built: the
 * callbacks, the activity manager, the package name and the list. On click it passes them to the
 * helper's killDelayed with true and a null last argument; nothing runs until the button is
 * pressed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.DialogInterface;

import java.util.List;

class KillAppsClickListener implements DialogInterface.OnClickListener {

    final CleanDialogHelper helper;
    final CleanCallbacks callbacks;
    final ActivityManager manager;
    final String packageName;
    final List list;

    KillAppsClickListener(CleanDialogHelper controller, CleanCallbacks callback, ActivityManager manager, String packageName, List list) {
        this.helper = controller;
        this.callbacks = callback;
        this.manager = manager;
        this.packageName = packageName;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.helper.killDelayed(this.callbacks, this.manager, this.packageName, this.list, true, null);
    }
}

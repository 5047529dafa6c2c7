/*
 * Save handler for the notification settings. It reads the two checkboxes and two spinners, maps
 * the spinner positions to ids through the period and size option lists, saves the values with
 * Preferences, then starts NotifService and closes the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.norbedor.qac.Notifications;
import com.norbedor.qac.Preferences;

public class NotifySaveListener implements View.OnClickListener {

    final Notifications notifications;
    final CheckBox enableBox, keepBox;

    public NotifySaveListener(Notifications notifications, CheckBox enableBox, CheckBox keepBox) {
        this.notifications = notifications;
        this.enableBox = enableBox;
        this.keepBox = keepBox;
    }

    @Override
    public void onClick(View v) {
        boolean enable = enableBox.isChecked();
        boolean keep = keepBox.isChecked();

        int period = Notifications.getPeriodSpinner(notifications).getSelectedItemPosition();
        // -1 is saved as the poll frequency when notifications are disabled.
        long pollFrequency = -1;
        if (enable) {
            // A position outside the period options also gives -1, because getIdAt returns -1 out
            // of range.
            pollFrequency = Notifications.getPeriodOptions().getIdAt(period);
        }

        int size = Notifications.getCacheLimitSpinner(notifications).getSelectedItemPosition();
        // save
        Preferences.saveNotifySettings(pollFrequency, Notifications.getSizeOptions().getIdAt(size), keep, notifications);

        Intent i = new Intent();
        i.setAction("com.norbedor.qac.notif.NotifService");
        // Setting the package makes the intent explicit to the app's own package.
        i.setPackage("com.norbedor.qac");
        notifications.startService(i);
        // The activity closes right after the service is asked to start.
        notifications.finish();
    }
}

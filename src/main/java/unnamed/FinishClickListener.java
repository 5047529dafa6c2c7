/*
 * View click listener that calls finish on the given Notifications object on each click.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.Notifications;

public class FinishClickListener implements View.OnClickListener {

    final Notifications notifications;

    public FinishClickListener(Notifications notifications) {
        this.notifications = notifications;
    }

    @Override
    public void onClick(View v) {
        notifications.finish();
    }
}

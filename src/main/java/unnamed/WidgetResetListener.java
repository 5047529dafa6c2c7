/*
 * Dialog button listener that schedules an immediate APPWIDGET_UPDATE broadcast through
 * AlarmManager, flagged so the widget resets. It then closes the QuickAppClean activity.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.widget.Widget;

public class WidgetResetListener implements DialogInterface.OnClickListener {
    
    final QuickAppClean cleaner;

    public WidgetResetListener(QuickAppClean cleaner)
    {
        this.cleaner = cleaner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // trigger pending full-widget-update
        try {
            Intent i = new Intent();
            i.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            // The qacaction and own extras mark the broadcast as coming from this app.
            i.putExtra("qacaction", true);
            i.putExtra("own", true);
            // indicate widget to reset
            i.setData(Uri.withAppendedPath(Uri.parse(
                    Widget.scheme + "://widget/id/"), "activity"));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // replaces its extras with these.
            PendingIntent service = PendingIntent.getBroadcast(
                    cleaner, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager)
                    cleaner.getSystemService(Context.ALARM_SERVICE);
            // The trigger time is the current elapsed time, so the alarm fires at once.
            // ELAPSED_REALTIME does not wake a sleeping device.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), service);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        // The activity finishes even when scheduling failed, since the catch only prints the
        // error.
        cleaner.finish();
    }

}

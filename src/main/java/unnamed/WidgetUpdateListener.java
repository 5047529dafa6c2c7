/*
 * Dialog button listener that asks for an immediate widget update broadcast through AlarmManager
 * and then finishes the owner activity.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.widget.Widget;

/**
 * schedules a widget update, then closes
 * 
 */
public class WidgetUpdateListener implements DialogInterface.OnClickListener {

	final QuickAppCleanAll owner;

	public WidgetUpdateListener(QuickAppCleanAll owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent();
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			intent.putExtra("qacaction", true);
			intent.putExtra("own", true);
			// Setting data makes this intent distinct from intents that differ only in extras,
			// because PendingIntent matching compares data but not extras.
			intent.setData(Uri.withAppendedPath(Uri.parse(Widget.scheme
					+ "://widget/id/"), "activity"));

			// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
			// instead of keeping the old ones.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					owner,
					0/* no requestCode */, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager) owner
					.getSystemService(Context.ALARM_SERVICE);

			// An ELAPSED_REALTIME alarm set to the current elapsed time is already due, so it
			// fires at once; being non-wakeup, it waits if the device is asleep.
			alarmManager.set(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime(), pendingIntent);

		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		// Finishing happens even if scheduling the update failed.
		owner.finish();
	}

}

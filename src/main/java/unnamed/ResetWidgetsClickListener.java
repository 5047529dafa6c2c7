/*
 * Click handler that schedules an immediate widget update broadcast marked with a reset extra,
 * sent through AlarmManager.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.widget.Widget;

public class ResetWidgetsClickListener implements View.OnClickListener {
	final Preferences preferences;

	public ResetWidgetsClickListener(Preferences preferences){
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v) {
		try{
			Intent updateIntent = new Intent();
			updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
			updateIntent.putExtra("reset", true); 
			// The data URI takes part in Intent.filterEquals, so FLAG_UPDATE_CURRENT replaces only
			// an earlier reset PendingIntent with the same URI.
			Uri data = Uri.withAppendedPath(Uri.parse(Widget.scheme + "://widget/id/"), "reset");
			updateIntent.setData(data);
			PendingIntent pendingResetWidget =
					PendingIntent.getBroadcast(preferences, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarms = (AlarmManager)preferences.getSystemService(Context.ALARM_SERVICE);
			// The trigger time is the current elapsed realtime, so the alarm is due at once.
			// ELAPSED_REALTIME does not wake a sleeping device.
			alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingResetWidget);
		} catch (Throwable t){
			try {
				t.printStackTrace();
			} catch (Throwable u){
				u.printStackTrace();
			}
		}
	}

}

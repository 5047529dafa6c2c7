/*
 * Save button handler for SchedulerPref. It stores the schedule settings from three checkboxes and
 * the period spinner, starts the scheduler service with UPDATE set, then closes the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.SchedulerPref;

public class SchedulerSaveListener implements View.OnClickListener {

	final CheckBox scheduleBox;
	final CheckBox soundBox;
	final CheckBox clearBox;
	final SchedulerPref pref;

	public SchedulerSaveListener(SchedulerPref pref, CheckBox scheduleBox, CheckBox soundBox, CheckBox clearBox){
		this.pref = pref;
		this.scheduleBox = scheduleBox;
		this.soundBox = soundBox;
		this.clearBox = clearBox;
	}

	@Override
	public void onClick(View v) {
		boolean activateAlarm = scheduleBox.isChecked();
		boolean notify = soundBox.isChecked();
		boolean cleanAll = clearBox.isChecked();
		int position = SchedulerPref.getPeriodSpinner(pref).getSelectedItemPosition();
		// When scheduling is off the saved period is -1. Otherwise it is the timestamp for the
		// spinner's selected position.
		long alarmPeriod = -1;
		if (activateAlarm){
			alarmPeriod = SchedulerPref.getPeriodOptions().getTimestamp(position);
		}
		Preferences.saveScheduleSettings(alarmPeriod, notify, cleanAll, pref);
		Intent intent = new Intent();
		intent.setAction("com.norbedor.qac.scheduler.SchedulerService");
		// Setting the package keeps the service intent from being implicit, which recent Android
		// releases reject for startService.
		intent.setPackage("com.norbedor.qac");
		intent.putExtra("UPDATE", true);
		pref.startService(intent);

		pref.finish();
	}
}

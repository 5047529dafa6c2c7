/*
 * Click handler for the traffic-monitoring checkbox in TrafficPrefs. Checking the box enables the
 * period spinner. Unchecking it opens a warning dialog instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;
import com.norbedor.qac.TrafficPrefs;

public class CheckBoxHolder implements View.OnClickListener {
	final TrafficPrefs prefs;
	final CheckBox box;

	public CheckBoxHolder(TrafficPrefs prefs, CheckBox box){
		this.prefs = prefs;
		this.box = box;
	}

	@Override
	public void onClick(View v) {
		// By the time onClick runs, the CheckBox has already toggled, so isChecked gives the new
		// state.
		if (box.isChecked()){
			TrafficPrefs.getPeriodSpinner(prefs).setEnabled(true);
		} else {
			// Unchecking does not disable anything here. OK goes to TrafficDisableListener and
			// cancel to CheckBoxClickListener, each given this holder.
			new AlertDialog.Builder(prefs)
			.setTitle(Preferences.isFrench()?"Avertissement":"Warning")
			.setMessage(Preferences.isFrench()?"Vous risquez de perdre du trafic mobile en desactivant cette option":
			"Traffic stats may be lost if monitoring is not active")
			.setPositiveButton("OK", new TrafficDisableListener(this))
			.setNegativeButton(Preferences.isFrench()?"Annuler":"Cancel", new CheckBoxClickListener(this))
			.setIcon(R.drawable.icon)
			.show(); 
		}
	}
}

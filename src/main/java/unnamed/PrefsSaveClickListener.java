/*
 * Save button handler: stores the checkbox state and the selected period, then closes the traffic
 * settings screen.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.TrafficPrefs;

public class PrefsSaveClickListener implements View.OnClickListener {

	final TrafficPrefs prefs;
	final CheckBox box;
	
	public PrefsSaveClickListener(TrafficPrefs prefs, CheckBox box) {
		this.prefs = prefs;
		this.box = box;
	}
	
	@Override
	public void onClick(View v) {
		boolean on = box.isChecked();
		// The spinner position is mapped through getPeriodOptions().getValue, which returns -1 for
		// an out-of-range position.
		int ix = TrafficPrefs.getPeriodSpinner(prefs).getSelectedItemPosition();
		Preferences.saveTrafficMonitor(on, TrafficPrefs.getPeriodOptions().getValue(ix), prefs);
		prefs.finish();
	}

}

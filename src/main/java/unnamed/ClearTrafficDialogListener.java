/*
 * Click handler in TrafficPrefs that opens a warning dialog before all traffic stats are cleared.
 * Titles and messages follow the French preference.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;
import com.norbedor.qac.TrafficPrefs;

public class ClearTrafficDialogListener implements View.OnClickListener {
	final TrafficPrefs prefs;

	public ClearTrafficDialogListener(TrafficPrefs prefs){
		this.prefs = prefs;
	}

	/**
	 * Asks for confirmation first; only OK goes on to ClearAllTrafficListener, while cancel goes to
	 * TrafficClearCancelListener.
	 */
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(prefs)
		.setTitle(Preferences.isFrench()?"Avertissement":"Warning")
		.setMessage(Preferences.isFrench()?R.string.clear_all_traffic_fr:R.string.clear_all_traffic)
		.setPositiveButton("OK", new ClearAllTrafficListener(this))
		.setNegativeButton(Preferences.isFrench()?"Annuler":"Cancel", new TrafficClearCancelListener(this))
		.setIcon(R.drawable.icon)
		.show();
	}
}

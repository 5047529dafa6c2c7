/*
 * Click handler holding one TrafficPrefs activity; it ignores the clicked view and calls that
 * activity's finish.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.TrafficPrefs;

/**
 * Closes the traffic preferences screen.
 */
public class TrafficCancelClickListener implements View.OnClickListener {
	final TrafficPrefs prefs;

	public TrafficCancelClickListener(TrafficPrefs prefs){
		this.prefs = prefs;
	}

	@Override
	public void onClick(View v) {
		prefs.finish();
	}
}

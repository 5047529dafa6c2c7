/*
 * Click handler bound to one SchedulerPref instance; it ignores which view was clicked and ends
 * that screen.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.SchedulerPref;

public class SchedulerCancelClickListener implements View.OnClickListener {
	
	final SchedulerPref pref;
	
	public SchedulerCancelClickListener(SchedulerPref pref){
		super();
		this.pref=pref;
	}

	@Override
	public void onClick(View v) {
		// Any click closes the preference screen.
		pref.finish();
	}

}

/*
 * Click handler that finishes the activity it was built with, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.BeuActivity;

public class SkipClickListener implements View.OnClickListener {


	final BeuActivity activity;


	public SkipClickListener(BeuActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

/*
 * The view argument is ignored, so every view given this listener finishes the same RootActivity.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.RootActivity;

/**
 * Closes the activity on any click.
 */
public class RootWarningOkListener implements View.OnClickListener {

	final RootActivity activity;
	
	public RootWarningOkListener(RootActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

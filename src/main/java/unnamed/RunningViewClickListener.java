/*
 * Click handler that marks the activity as launching itself, then starts the class named by
 * getCurrentActivityClass inside the app's own package, with a true "RG" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class RunningViewClickListener implements View.OnClickListener {


	final QuickAppClean activity;


	public RunningViewClickListener(QuickAppClean activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		QuickAppClean.setLaunchingSelf(activity, true);
		Intent intent = new Intent();
		intent.putExtra("RG", true);
		intent.setClassName("com.norbedor.qac", QuickAppClean.getCurrentActivityClass(activity));
		activity.startActivity(intent);
	}

}

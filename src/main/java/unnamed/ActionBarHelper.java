/*
 * Wraps the activity's platform ActionBar, fetched once in the constructor. setup selects standard
 * navigation and hides the home icon, and setTitle shows a fixed title with the given suffix as
 * subtitle.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarHelper extends TitleBarHelper {

	private Activity activity = null;
	private ActionBar actionBar = null;
	protected ActionBarHelper(Activity activity) {
		this.activity = activity;
		actionBar = this.activity.getActionBar();
	}
	
	@Override
	public void setup() {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	@Override
	public void setTitle(String suffix) {
		actionBar.setTitle("Quick App Manager");
		actionBar.setSubtitle(suffix);
	}
}

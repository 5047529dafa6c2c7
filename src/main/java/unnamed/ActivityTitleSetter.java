package unnamed;

import android.app.Activity;

/**
 * Below Honeycomb there is no action bar: the text goes into the window title.
 */
public class ActivityTitleSetter extends TitleBarHelper {

	private final Activity activity;

	public ActivityTitleSetter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setup() {
	}

	@Override
	public void setTitle(String title) {
		activity.setTitle(title);
	}
}

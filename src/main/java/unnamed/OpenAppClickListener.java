/*
 * The prompt activity comes from the WidgetStartupTask; the main screen is named explicitly by
 * package and class.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.widget.WidgetActivity;

/**
 * "Open application" of the widget's prompt: remembered if asked, then the main screen opens.
 */
class OpenAppClickListener implements View.OnClickListener {
	final WidgetStartupTask host;

	OpenAppClickListener(WidgetStartupTask host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// The box is read at click time, so its state at the moment of the press decides whether
		// OPEN_APP is saved.
		if (WidgetActivity.getRememberCheckBox(host.activity).isChecked()) {
			Preferences.saveWidgetAction(ActionType.OPEN_APP, host.activity);
		}
		Intent intent = new Intent();
		intent.setClassName("com.norbedor.qac", "com.norbedor.qac.QuickAppClean");
		host.activity.startActivity(intent);
		// Finishing after the start closes the prompt, so back does not return to it.
		host.activity.finish();
	}
}

package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Accept handler for the EULA dialog. It records acceptance in the given preferences through
 * EulaDialog.acceptEula, then calls onEulaAccepted only when the activity is a
 * RefreshableActivity; other activities just get the preference saved.
 */
final class PrefsClearListener implements DialogInterface.OnClickListener {
	final SharedPreferences preferences;
	final Activity activity;

	PrefsClearListener(SharedPreferences preferences, Activity activity) {
		this.preferences = preferences;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EulaDialog.acceptEula(preferences);
		if (!(activity instanceof RefreshableActivity)) return;
		((RefreshableActivity) activity).onEulaAccepted();
	}
}

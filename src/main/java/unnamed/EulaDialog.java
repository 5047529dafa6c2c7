package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

/**
 * The licence agreement shown on the first start. Accepting is recorded in the "eula"
 * SharedPreferences and refreshes the activity; refusing or cancelling closes it.
 */
public class EulaDialog {

	private static final String PREFS = "eula";
	private static final String ACCEPTED = "eula.accepted";

	/**
	 * True when the agreement was accepted before; otherwise the dialog shows and this returns
	 * false.
	 */
	public static boolean checkEula(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (preferences.getBoolean(ACCEPTED, false)) {
			return true;
		}
		showEula(activity);
		return false;
	}

	public static void showEula(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		boolean fr = Preferences.isFrench();
		new AlertDialog.Builder(activity).setTitle(fr ? R.string.eula_title_fr : R.string.eula_title)
				.setMessage(fr ? R.string.eula_fr : R.string.eula).setIcon(R.drawable.icon).setCancelable(true)
				.setPositiveButton(fr ? R.string.eula_accept_fr : R.string.eula_accept, new PrefsClearListener(preferences, activity))
				.setNegativeButton(fr ? R.string.eula_refuse_fr : R.string.eula_refuse, new RefuseEulaListener(activity))
				.setOnCancelListener(new ActivityCancelListener(activity)).show();
	}

	static void acceptEula(SharedPreferences preferences) {
		preferences.edit().putBoolean(ACCEPTED, true).commit();
	}

	static void finishActivity(Activity activity) {
		activity.finish();
	}
}

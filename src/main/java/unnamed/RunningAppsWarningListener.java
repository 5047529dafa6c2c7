/*
 * Dialog click handler that stores the clicked index as AppSortComparator.defaultSortGroup; for
 * indexes 6, 7 and 8 it also shows a warning built on the cleaner activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;

public class RunningAppsWarningListener implements DialogInterface.OnClickListener {
	
	final QuickAppClean cleaner;
	
	public RunningAppsWarningListener(QuickAppClean context) {
		cleaner = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int group) {
		// Groups 6 to 8 also show a warning
		if ((group == 6) || (group == 7)  || (group == 8)) {
				new AlertDialog.Builder(cleaner)
			    .setTitle("Warning")
			    .setMessage(Preferences.isFrench() ? R.string.running_apps_dial_fr : R.string.running_apps_dial)
			    .setPositiveButton("OK", new WarningDismissListener(this))
			     .setIcon(R.drawable.icon)
			     .show();
		}
		// The group is stored whether or not a warning was shown; show does not block, so this
		// line runs before the user answers.
		AppSortComparator.defaultSortGroup = group;
	}
	
}

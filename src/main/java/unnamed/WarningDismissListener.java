/*
 * Click handler for the running-apps warning's OK button; onClick does nothing, and it keeps the
 * listener that created it.
 */
package unnamed;

import android.content.DialogInterface;

class WarningDismissListener implements DialogInterface.OnClickListener {
	final RunningAppsWarningListener parent;

	WarningDismissListener(RunningAppsWarningListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignore
	}
}

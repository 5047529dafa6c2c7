package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the history erase confirmation: no action, the dialog closes itself.
 */
class CleanCancelListener implements DialogInterface.OnClickListener {

	final AppEntry item;

	CleanCancelListener(AppEntry item) {
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

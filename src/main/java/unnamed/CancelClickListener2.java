package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the history erase confirmation: no action, the dialog closes itself.
 */
class CancelClickListener2 implements DialogInterface.OnClickListener {

	final AppEntry item;

	CancelClickListener2(AppEntry item) {
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

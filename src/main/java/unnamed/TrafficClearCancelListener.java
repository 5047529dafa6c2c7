package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty onClick, so the button only closes the dialog; the stored
 * owner is never read here.
 */
class TrafficClearCancelListener implements DialogInterface.OnClickListener {
		final ClearTrafficDialogListener owner;
		TrafficClearCancelListener(ClearTrafficDialogListener owner){ this.owner = owner; }
		public void onClick(DialogInterface dialog,int which) {
		}
	}

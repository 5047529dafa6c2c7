/*
 * Click listener that holds a MoveAllToPhoneConfirmTask and takes no action when clicked.
 */
package unnamed;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final MoveAllToPhoneConfirmTask owner;

	CloseDialogListener(MoveAllToPhoneConfirmTask run) {
		owner = run;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}

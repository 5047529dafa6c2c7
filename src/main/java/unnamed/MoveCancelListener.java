/*
 * Cancel button of the move-all-to-SD dialog. onClick is empty, so no app is moved.
 */
package unnamed;

import android.content.DialogInterface;

class MoveCancelListener implements DialogInterface.OnClickListener {

	final MoveAllToSdConfirmTask owner;
	
	MoveCancelListener(MoveAllToSdConfirmTask task) {
		owner = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

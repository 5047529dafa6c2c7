/*
 * Dialog button listener that sets the confirmed flag on the QuickAppCleanAll reached through the
 * owner task's listener, whatever button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

class ConfirmListener implements DialogInterface.OnClickListener {

	final MoveAllToSdConfirmTask owner;
	
	ConfirmListener(MoveAllToSdConfirmTask owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		QuickAppCleanAll.setConfirmed(owner.listener.cleanAll, true);
	}

}

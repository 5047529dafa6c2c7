/*
 * Dialog button handler that calls QuickAppCleanAll.confirmClear with true on the activity reached
 * through its owner chain, whichever button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

class ConfirmClearListener implements DialogInterface.OnClickListener {
	final MoveAllToPhoneConfirmTask owner;
	ConfirmClearListener(MoveAllToPhoneConfirmTask checker) {
		owner = checker; 
	}
	
	public void onClick(DialogInterface dialogInterface, int which)
	{
		QuickAppCleanAll.confirmClear(owner.owner.owner, true);
	}
}

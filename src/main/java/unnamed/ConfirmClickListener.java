/*
 * Dialog button listener that, for whichever button is pressed, calls action.showMessage with the
 * stored path and swallows any error it throws.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final CleanDialogHelper dialogOwner;
	final CleanCallbacks action;
	final String path;
	
	ConfirmClickListener(CleanDialogHelper dialogOwner, CleanCallbacks action, String path){
		this.dialogOwner=dialogOwner;
		this.action=action;
		this.path=path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			this.action.showMessage(this.path);
		}catch(Throwable t){};
	}
	
}

package unnamed;

import android.app.AlertDialog;

/**
 * Runnable that shows an already built AlertDialog, so showing it can be posted to a handler.
 */
class DialogShowTask implements Runnable {
	final ConfirmDialogListener owner;
	final AlertDialog dialog;
	
	DialogShowTask(ConfirmDialogListener owner, AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run(){
		dialog.show();
	}
}

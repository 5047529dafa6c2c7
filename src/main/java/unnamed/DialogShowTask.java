package unnamed;

import android.app.AlertDialog;

/**
 * Shows the dialog when run, so showing it can be posted.
 */
class DialogShowTask implements Runnable {
	final DialogOwner owner;
	final AlertDialog dialog;
	
	DialogShowTask(DialogOwner owner, AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run(){
		dialog.show();
	}
}

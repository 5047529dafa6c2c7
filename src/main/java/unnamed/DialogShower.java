/*
 * Shows the given AlertDialog when run, so its display can be posted to a thread's handler.
 */
package unnamed;

import android.app.AlertDialog;

class DialogShower implements Runnable
{
	final ConfirmDialogListener owner;
	final AlertDialog dialog;
	
	
	DialogShower(final ConfirmDialogListener parent, final AlertDialog alertDialog)
	{
		owner = parent;
		dialog = alertDialog;
	}

	@Override
	public void run() {
		dialog.show();
	}

}

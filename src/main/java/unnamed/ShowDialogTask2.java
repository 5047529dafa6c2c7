/*
 * Runnable that shows the given dialog when it runs, so callers can post the display to a handler.
 */
package unnamed;

import android.app.AlertDialog;

import com.norbedor.qac.QuickAppCleanAll;

public class ShowDialogTask2 implements Runnable {

	final QuickAppCleanAll owner;
	final AlertDialog dialog;

	public ShowDialogTask2(QuickAppCleanAll owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();

	}
}

/*
 * Runnable that shows the given AlertDialog when run, so the show can be posted to a Handler and
 * happen later on that handler's thread.
 */
package unnamed;

import android.app.AlertDialog;

import com.norbedor.qac.QuickAppCleanAll;

public class DialogShowRunnable implements Runnable {

	final QuickAppCleanAll all;
	final AlertDialog dialog;
	
	public DialogShowRunnable(QuickAppCleanAll all, AlertDialog dialog) {
		super();
		this.all = all;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();
	}

}

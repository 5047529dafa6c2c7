/*
 * Runnable that shows a new TrafficResetDialog for the given entry on QuickAppCleanAll. Any
 * throwable from building or showing the dialog is printed and swallowed.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class ResultDialogRunnable implements Runnable {

	final QuickAppCleanAll all;
	final AppEntry item;
	public ResultDialogRunnable(QuickAppCleanAll all, AppEntry item) {
		super();
		this.all = all; this.item = item;
	}

	@Override
	public void run() {
		try {
			new TrafficResetDialog(all, item).show();
		} catch (Throwable t) { t.printStackTrace(); }
	}

}

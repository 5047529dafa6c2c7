/*
 * Runnable that builds a fresh HistoryDialog for the given QuickAppClean on each run and shows it.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

public class HistoryDialogShower implements Runnable {

	final QuickAppClean cleaner;
	
	public HistoryDialogShower(QuickAppClean cleaner) {
		super();
		this.cleaner = cleaner;
	}

	@Override
	public void run() {
		new HistoryDialog(cleaner).show();
	}

}

package unnamed;

import com.norbedor.qac.QuickAppClean;

/**
 * At the end of a scan, closes the cleaning dialog if a clean left one open.
 */
public class HideProgressRunnable implements Runnable {
	final QuickAppClean cleaner;

	public HideProgressRunnable(QuickAppClean cleaner) {
		this.cleaner = cleaner;
	}

	@Override
	public void run() {
		QuickAppClean.dismissCleaningDialogFor(cleaner);
	}
}

package unnamed;

import com.norbedor.qac.QuickAppClean;

/**
 * Runnable that sets the analysis dialog's message, reached through the scanner's owner's cleaner.
 * It changes a view, so it must run on the UI thread.
 */
class DialogMessageUpdater implements Runnable {
	final PackageScanTask scanner;
	final String message;
	
	DialogMessageUpdater(final PackageScanTask scanner, final String message){
		this.scanner = scanner;
		this.message = message;
	}

	@Override
	public void run() {
		QuickAppClean.getAnalysisDialog(scanner.owner.cleaner).setMessage(message);
	}
}

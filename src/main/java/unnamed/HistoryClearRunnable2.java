package unnamed;

/**
 * Closes the history's progress dialog. Nulling the field makes a second posted run do nothing.
 */
class HistoryClearRunnable2 implements Runnable {

	final SearchHistory owner;

	HistoryClearRunnable2(SearchHistory owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.hide();
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
	}
}

package unnamed;

/**
 * Closes the history's progress dialog. Nulling the field makes a second posted run do nothing.
 */
class SearchProgressDismisser implements Runnable {

	final SearchHistory owner;

	SearchProgressDismisser(SearchHistory owner) {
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

package unnamed;

/**
 * Closes the kill progress dialog of a CleanDialogHelper, if one shows.
 */
class DialogDismisser implements Runnable {

	final CleanDialogHelper helper;

	DialogDismisser(CleanDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		if (helper.dialog != null) {
			helper.dialog.dismiss();
			helper.dialog = null;
		}
	}
}

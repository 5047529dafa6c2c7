/*
 * Runnable that calls BeuActivity.askByMail with the listener's activity.
 */
package unnamed;

import com.norbedor.qac.BeuActivity;

class MailRequestTask implements Runnable {
	final AskByMailClickListener owner;

	MailRequestTask(AskByMailClickListener sc) {
		owner = sc;
	}

	@Override
	public void run() {
		// Any failure is printed and swallowed, so the posting thread is not affected.
		try {
			BeuActivity.askByMail(owner.activity);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}

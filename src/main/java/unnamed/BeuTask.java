package unnamed;

import com.norbedor.qac.BeuActivity;

class BeuTask implements Runnable {
	final AskByMailClickListener owner;

	BeuTask(AskByMailClickListener sc) {
		owner = sc;
	}

	@Override
	public void run() {
		// Any failure opening the mail request is logged, not thrown to the caller.
		try {
			BeuActivity.askByMail(owner.activity);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}

/*
 * Runnable that calls BeuActivity.requestOnline with the listener's activity in both argument
 * positions, and prints any Throwable instead of letting it escape.
 */
package unnamed;

import com.norbedor.qac.BeuActivity;

class OnlineRequestTask implements Runnable {

	final AskOnlineClickListener listener;


	OnlineRequestTask(AskOnlineClickListener listener) {
		super();
		this.listener = listener;
	}


	@Override
	public void run() {
		try {
			BeuActivity.requestOnline(listener.activity, listener.activity);
		}
		catch(Throwable e) {
			e.printStackTrace();
		}
	}

}

package unnamed;

import android.os.Looper;

/**
 * Prepares a Looper on the current thread before calling refresh on the owner's owner; it must run
 * on a thread without a Looper, since Looper.prepare throws otherwise.
 */
class PrepareLooperRunnable implements Runnable {
	final HistoryDialog owner;
	PrepareLooperRunnable(HistoryDialog owner){ this.owner = owner; }	
	public void run() {
		Looper.prepare();
		owner.owner.refresh();
	}
}

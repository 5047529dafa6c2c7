package unnamed;

import android.os.Looper;

class LooperTask implements java.lang.Runnable {
	final HistoryDialog2 owner;

	LooperTask(HistoryDialog2 q) {
		owner = q;
	}

	@Override
	public void run() {
		// Throws if this thread already has a Looper, so run this on a fresh thread.
		Looper.prepare();
		owner.host.onSaved();
	}
}

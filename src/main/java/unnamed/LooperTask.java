/*
 * Runnable that prepares a Looper for the current thread and then calls onSaved on the dialog's
 * host.
 */
package unnamed;

import android.os.Looper;

class LooperTask implements Runnable {
	final HistoryWarningDialog owner;

	LooperTask(HistoryWarningDialog q) {
		owner = q;
	}

	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a Looper, so this task is meant for a
		// thread without one.
		Looper.prepare();
		owner.host.onSaved();
	}
}

/*
 * Runnable that hands its stored context and callback to the cleaner's clearAfterDelay when run.
 */
package unnamed;

import android.content.Context;

class HistorySearchTask implements Runnable {

	final CallsHistoryCleaner cleaner;
	final Context context;
	final ResultCallback callback;


	HistorySearchTask(CallsHistoryCleaner cleaner, Context context, ResultCallback callback) {
		super();
		this.cleaner = cleaner;
		this.context = context;
		this.callback = callback;
	}


	@Override
	public void run() {
		// Any Throwable from clearAfterDelay is dropped here, so nothing escapes run().
		try {cleaner.clearAfterDelay(context, callback);}catch(Throwable e) {}
	}

}

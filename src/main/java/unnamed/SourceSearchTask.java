/*
 * Runnable that passes its stored context and callback to the cleaner's cleanWithCallback and
 * drops any Throwable, so none escapes run().
 */
package unnamed;

import android.content.Context;

class SourceSearchTask implements Runnable {

	final MmsHistoryCleaner cleaner;
	final Context context;
	final ResultCallback callback;


	SourceSearchTask(MmsHistoryCleaner cleaner, Context context, ResultCallback callback) {
		super();
		this.cleaner = cleaner;
		this.context = context;
		this.callback = callback;
	}


	@Override
	public void run() {
		try {cleaner.cleanWithCallback(context, callback);}catch(Throwable e) {}
	}

}

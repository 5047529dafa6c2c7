package unnamed;

import android.content.Context;

import java.util.ArrayList;

class ContactsDelayedTask implements Runnable {

	final ContactsHistoryCleaner cleaner;
	final Context context;
	final ResultCallback callback;

	ContactsDelayedTask(ContactsHistoryCleaner cl, Context ctx, ResultCallback call) {
		cleaner = cl;
		context = ctx;
		callback = call;
	}

	/**
	 * The callback gets an empty list whether the reset succeeds or fails.
	 */
	@Override
	public void run() {
		try {
			cleaner.clearTimesContacted(context);
			callback.onResult(new ArrayList());
		} catch (Throwable t) {
			callback.onResult(new ArrayList());
		}
	}
}

/*
 * Runnable that resets the contacted counts through the given ContactsCleaner and then reports an
 * empty list to the callback. If the reset throws, the callback still gets an empty list, so it
 * hears back either way.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

class BackgroundClearTask implements Runnable {

	final ContactsCleaner cleaner;
	final Context context;
	final ResultCallback callback;
	
	BackgroundClearTask(ContactsCleaner cl, Context ctx, ResultCallback call) {
		cleaner = cl;
		context = ctx;
		callback = call;
	}

	@Override
	public void run() {
		try
		{
			cleaner.resetTimesContacted(context);
			callback.onResult(new ArrayList());
		}
		catch(Throwable t) {
			callback.onResult(new ArrayList());
		}
	}

}

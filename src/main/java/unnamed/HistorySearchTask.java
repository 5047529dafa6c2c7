package unnamed;

import android.content.Context;

class HistorySearchTask implements Runnable {

	final CallsHistoryCleaner this0;
	final Context context;
	final ResultCallback callback;


	HistorySearchTask(CallsHistoryCleaner _this0, Context _context, ResultCallback _callback) {
		super();
		this0 = _this0;
		context = _context;
		callback = _callback;
	}


	@Override
	public void run() {
		// Every failure from clearAfterDelay is swallowed, so the posting thread never sees one.
		try {this0.clearAfterDelay(context, callback);}catch(Throwable e) {}
	}

}

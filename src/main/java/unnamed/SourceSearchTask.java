package unnamed;

import android.content.Context;

class SourceSearchTask implements Runnable {

	final MmsHistoryCleaner this0;
	final Context context;
	final ResultCallback callback;


	SourceSearchTask(MmsHistoryCleaner _this0, Context _context, ResultCallback _callback) {
		super();
		this0 = _this0;
		context = _context;
		callback = _callback;
	}


	@Override
	public void run() {
		// Every failure from cleanWithCallback is swallowed, so the posting thread never sees one.
		try {this0.cleanWithCallback(context, callback);}catch(Throwable e) {}
	}

}

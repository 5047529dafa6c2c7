/*
 * Dialog button handler that starts the delayed SMS clear on its SmsHistoryCleaner. It passes the
 * stored context and a null callback, whichever button it is attached to.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class SmsClearListener implements DialogInterface.OnClickListener {
	final SmsHistoryCleaner cleaner;
	final Context context;
	SmsClearListener(SmsHistoryCleaner cl, Context ctx) {
		super();
		cleaner = cl;
		this.context = ctx;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		cleaner.clearWithDelay(context, null);
	}
}

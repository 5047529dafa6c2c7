package unnamed;

import android.content.Context;
import android.provider.CallLog;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

/**
 * Deletes every call of the call log. Without a callback the user gets a toast; with one, it gets
 * an empty list on success and failure alike.
 */
class CallsClearTask implements Runnable {
	final CallsHistoryCleaner host;
	final Context context;
	final ResultCallback callback;

	CallsClearTask(CallsHistoryCleaner host, Context context, ResultCallback callback) {
		this.host = host;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
			if (callback == null) {
				Toast.makeText(context, Preferences.isFrench() ? "Historique des appels efface!" : "Call history cleared!", Toast.LENGTH_SHORT).show();
			} else {
				callback.onResult(new ArrayList());
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (callback == null) {
				Toast.makeText(context, Preferences.isFrench() ? "Impossible d'effacer l'historique des appels" : "Unable to clear call history", Toast.LENGTH_SHORT).show();
			} else {
				callback.onResult(new ArrayList());
			}
		} finally {
			host.hideProgress(callback);
		}
	}
}

package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

/**
 * Empties the clipboard. Without a callback the user gets a toast; with one, it gets an empty
 * list on success and failure alike. The progress closes in any case.
 */
class ClearClipboardTask implements Runnable {
	final ClipboardCleaner host;
	final Context context;
	final ResultCallback callback;

	ClearClipboardTask(ClipboardCleaner host, Context context, ResultCallback callback) {
		this.host = host;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
			if (callback == null) {
				Toast.makeText(context, Preferences.isFrench() ? "Presse-papiers efface!" : "Clipboard cleared!", Toast.LENGTH_SHORT).show();
			} else {
				callback.onResult(new ArrayList());
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (callback == null) {
				Toast.makeText(context, Preferences.isFrench() ? "Impossible d'effacer le presse-papiers" : "Unable to clear the clipboard", Toast.LENGTH_SHORT).show();
			} else {
				callback.onResult(new ArrayList());
			}
		} finally {
			host.hideProgress(callback);
		}
	}
}

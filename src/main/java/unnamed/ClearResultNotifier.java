/*
 * Reports the outcome of a QuickSearchItem's history clear request. A positive resultCode means
 * success and sends an empty result list to the owner's callback; zero or less means failure. On
 * failure with no callback, a toast says manual clearing is needed, with a permission line added
 * when resultCode is -2, and SearchSettingsOpener is posted 600 ms later on the main looper. With
 * a callback, the failure goes out as an empty list plus a manual-only label. The owner's callback
 * is set to null at the end.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

class ClearResultNotifier implements Runnable {
	final long resultCode;
	final QuickSearchItem owner;

	ClearResultNotifier(QuickSearchItem owner, long resultCode) {
		this.owner = owner;
		this.resultCode = resultCode;
	}

	public void run() {
		if (resultCode <= 0) {
			// not cleaned
			try {
				if (owner.callback == null) {
					String message = Preferences.isFrench() ? "Impossible d'effacer automatiquement l'historique"
							: "Unable to automatically clear history";
					if (resultCode == -2) {
						message += "\n";
						message += Preferences.isFrench() ? "Permission non accordee par votre"
								+ " terminal"
								: "Permission not granted by your device";
					}
					message += "\n";
					message += Preferences.isFrench() ? "Cliquer"
							+ " sur \""
							+ "Effecer les raccourcis de recherche\""
							: "Click on \"" + "Click search shortcuts\"";

					Toast.makeText(owner.context, message, Toast.LENGTH_SHORT)
							.show();
					new Handler(Looper.getMainLooper()).postDelayed(
							new SearchSettingsOpener(this), 600);
				} else {
					owner.callback
							.onResult(new ArrayList(),
									Preferences.isFrench() ? "Recherches "
											+ "rapides : manuel uniquement"
											: "Quick Searches : manual only");
				}
			} catch (Throwable th2) {
				// If building the toast or posting fails, a present callback still gets the
				// manual-only failure.
				if (owner.callback != null) {
					owner.callback
							.onResult(new ArrayList(),
									Preferences.isFrench() ? "Recherches "
											+ "rapides : manuel uniquement"
											: "Quick Searches : manual only");
				}
			}
		} else {
			if (owner.callback != null) {
				owner.callback.onResult(new ArrayList());
			}
		}

		owner.callback = null;

	}
}

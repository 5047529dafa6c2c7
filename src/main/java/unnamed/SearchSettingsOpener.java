/*
 * Runnable that opens the system search settings through an implicit intent with the
 * SEARCH_SETTINGS action and default category, using the context reached through its holder. If
 * starting fails, for example when no activity handles the action, it shows a localized toast
 * instead.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

class SearchSettingsOpener implements Runnable {
	final ClearResultNotifier settingsHolder;
	SearchSettingsOpener(ClearResultNotifier checker) {
		settingsHolder = checker; 
	}

	public void run() {
		try
		{
			Intent intent = new Intent("android.search.action.SEARCH_SETTINGS");
			intent.addCategory("android.intent.category.DEFAULT");
			settingsHolder.owner.context.startActivity(intent);
		}
		catch(Throwable t) {
			Toast.makeText(settingsHolder.owner.context, Preferences.isFrench() ? "Impossible d'effacer automatiquement l'historique" : "Unable to automatically clear history", Toast.LENGTH_SHORT).show();
		}
	}
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

/**
 * Opens the system search settings screen through an implicit intent with the default category,
 * using the holder's history context. Any failure, such as no activity handling that action, shows
 * a short toast in French or English instead.
 */
class HistoryClearRunnable implements Runnable {
	final HistoryClearTask holder;
	HistoryClearRunnable(HistoryClearTask task) { this.holder = task; }
	@Override
	public void run() {
		try {
			Intent intent = new Intent("android.search.action.SEARCH_SETTINGS");
			intent.addCategory("android.intent.category.DEFAULT");
			holder.history.context.startActivity(intent);
		} catch (Throwable e) {
			Context context = holder.history.context;
			String message = Preferences.isFrench() ? "Impossible d'effacer automatiquement l'historique" : "Unable to automatically clear history";
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}

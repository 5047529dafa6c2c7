package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

class HistoryClearRunnable implements Runnable {
	final HistoryClearTask holder;
	HistoryClearRunnable(HistoryClearTask task) { this.holder = task; }
	@Override
	public void run() {
		// Opens the system search settings screen. If nothing handles the intent or starting it
		// throws, a short toast in the current language says history could not be cleared.
		try {
			Intent localIntent1 = new Intent("android.search.action.SEARCH_SETTINGS");
			localIntent1.addCategory("android.intent.category.DEFAULT");
			holder.history.context.startActivity(localIntent1);
		} catch (Throwable e) {
			Context localContext2 = HistoryClearRunnable.this.holder.history.context;
			String str4 = Preferences.isFrench() ? "Impossible d\047effacer automatiquement l\047historique" : "Unable to automatically clear history";
			Toast.makeText(localContext2, str4, Toast.LENGTH_SHORT).show();
		}
	}
}

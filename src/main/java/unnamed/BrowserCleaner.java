/*
 * Browser history source built on SearchHistory. searchInternal reads saved searches into entries
 * and sets entryCount, where -1 means the provider gave no cursor. That value picks the summary
 * text and allows one retry. loadResults either posts a BrowserHistoryClearTask when a callback is
 * given, or clears the history at once and confirms with a toast.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.Browser;
import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.ArrayList;

// Parcours des historiques de recherche des navigateurs
public class BrowserCleaner extends SearchHistory {

	/**
	 * Clears both visited history and saved searches through the context's content resolver.
	 */
	void clearBrowserHistory(Context context){
		Browser.clearHistory(context.getContentResolver());
		Browser.clearSearches(context.getContentResolver());
	}

	@Override
	public String getTitle(){
		return Preferences.isFrench()?"Effacer l'historique ?":"Clear history ?";
	}

	@Override
	public String getSummary(Context context){
		// A negative count means the last query got no cursor, so a fixed text replaces the
		// parent's summary.
		if (entryCount < 0) {
			return  Preferences.isFrench()?"Effacer l'historique":"Clear history";
		}
		return super.getSummary(context);
	}

	@Override
	public void searchInternal(ContentResolver cr, boolean retry, ActivityManager am) {
		// The count is reset to -1 before querying, so a null cursor leaves -1 rather than a stale
		// count.
		entries.clear();
		entryCount = -1;
		Cursor cursor = null;
		cursor = cr.query( Browser.SEARCHES_URI,
				Browser.SEARCHES_PROJECTION, null, null, null);

		// A missing provider answers null: the count stays -1, and the retry below runs.
		if (cursor != null) try {
			int nb = cursor.getCount();
			if (entryCount == -1){
				entryCount = 0;
			}
			// The count becomes the row count; for example, 3 saved searches give entryCount 3.
			entryCount += nb;
			if (entryCount > 0){
				// A missing search column gives -1 and skips the loop, so entries stays empty
				// while entryCount keeps the row count.
				int dateIndex= cursor.getColumnIndex(Browser.SearchColumns.SEARCH);
				if (dateIndex > -1 && cursor.moveToFirst()) {
					do {
						String entry = cursor.getString(dateIndex);
						entries.add(entry);
					} while (cursor.moveToNext());
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Only one retry runs, because the recursive call passes false.
		if (entryCount == -1 && retry) {
			searchInternal(cr, false, am);
		}
	}

	/**
	 * With a callback, the scan is deferred by 400 ms through BrowserHistoryClearTask on the main
	 * looper. With no callback, history is cleared at once and a toast confirms it.
	 */
	@Override
	public void loadResults(Context context, String packageName, ResultCallback callback) {
		try {
			notifyFinishedWithContext(callback, context);
			if (callback != null) {
				new Handler(Looper.getMainLooper()).postDelayed(new BrowserHistoryClearTask(this, context, callback), 400);
			} else {
				this.clearBrowserHistory(context);
			}
			notifyFinished(callback);	

			if (callback == null){
				Toast.makeText(context, (Preferences.isFrench()?R.string.h_cleared_fr:R.string.h_cleared), Toast.LENGTH_SHORT).show();
			}
		} catch (Throwable t){
			t.printStackTrace();
			if (callback == null){
				Toast.makeText(context, (Preferences.isFrench()?"Impossible d'effacer l'historique pour "+packageName:"Unable to clear " + packageName + " history"), Toast.LENGTH_SHORT).show();
			} else{
				callback.onResult(new ArrayList<Object>());
			}
		} finally {
			notifyFinished(callback);
		}
	}

	@Override
	public String getDescription() {
		return Preferences.isFrench()?"Historique navigateur":"Browser history";
	}
}

/*
 * Before the inherited clear runs, wipes the recent queries kept under each extra authority. A
 * failure on one authority is only logged, and the loop moves on to the next.
 */
package unnamed;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;

import com.norbedor.qac.Preferences;

/**
 * Clears the recent searches of the Market under its primary authority and every added one.
 */
public class MarketSearchHistoryCleaner extends SearchHistoryCleaner {

	public MarketSearchHistoryCleaner(String authority) {
		super(authority);
	}

	@Override
	public void loadResults(Context context, String applicationName, ResultCallback callback) {
		for (Object extra : extraAuthorities) {
			try {
				// Each entry is cast to String, so a non-string entry throws ClassCastException,
				// which is caught and logged like any other failure.
				new SearchRecentSuggestions(context, (String) extra, SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).clearHistory();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// The parent handles the primary authority and the callback only after every extra
		// authority has been tried.
		super.loadResults(context, applicationName, callback);
	}

	@Override
	public String getDescription() {
		return Preferences.isFrench() ? "Recherches Market" : "Market search";
	}
}

/*
 * Clears the recent-search suggestions saved under the inherited authority. With no callback it
 * reports to the user by toast; with a callback it passes an empty result list. Titles and
 * messages switch to French via Preferences.isFrench.
 */
package unnamed;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.ArrayList;

public class SearchHistoryCleaner extends SearchHistory {

	public SearchHistoryCleaner(String appPkg) {
		super(appPkg);
	}

	@Override
	public String getTitle() {
		return  Preferences.isFrench() ? "Effacer les recherches ?" : "Clear search history ?";
	}

	@Override
	public void loadResults(Context context, String applicationName, ResultCallback callback) {
		try {
			notifyFinishedWithContext(callback, context);
			// The mode given must match the provider's mode; clearHistory then removes all
			// suggestions saved for this authority.
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context, authority, SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.clearHistory();
			notifyFinished(callback);
			if (callback == null) {
				Toast.makeText(context, Preferences.isFrench() ? R.string.h_cleared_fr : R.string.h_cleared, Toast.LENGTH_SHORT).show();
			} else {
				// On success the caller gets an empty list, the same result as on failure below.
				callback.onResult(new ArrayList());
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// The failure toast names the application passed in, e.g. "Unable to clear X history".
			if (callback == null) {
				Toast.makeText(context, Preferences.isFrench() ? "Impossible d'effacer l'historique pour " + applicationName
						: "Unable to clear " + applicationName + " history", Toast.LENGTH_SHORT).show();
			} else {
				callback.onResult(new ArrayList());
			}
		} finally {
			// notifyFinished runs here whether clearing succeeded or threw.
			notifyFinished(callback);
		}
	}

	@Override
	public String getDescription() {
		return  Preferences.isFrench() ? "Recherches Google Earth" : "Google Earth search";
	}

}

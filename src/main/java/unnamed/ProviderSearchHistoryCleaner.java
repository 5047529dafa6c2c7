/*
 * Search-history source for one package that clears recent-suggestion providers. findProviders
 * probes each given authority and keeps the ones whose content type marks them as suggestion
 * providers, as SearchShortcut entries. loadResults clears each kept provider through
 * SearchRecentSuggestions and reports success or failure by toast or callback.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.ArrayList;
import java.util.List;

public class ProviderSearchHistoryCleaner extends SearchHistory {

	/**
	 * Becomes true once findProviders ends with at least one shortcut; otherwise it changes only
	 * through setFound.
	 */
	private boolean found = false;

	public ProviderSearchHistoryCleaner(String packageName, String name) {
		label = name;
		this.packageName = packageName;
	}

	public ProviderSearchHistoryCleaner(String packageName, String name, List suggestionSources) {
		label = name;
		this.packageName = packageName;
		this.suggestionSources.clear();
		this.suggestionSources.addAll(suggestionSources);
	}

	public String getTitle() {
		return Preferences.isFrench() ? "Effacer les recherches ?"
				: "Clear search history ?";
	}

	public void findProviders(ContentResolver contentResolver, List list) {
		try {
			for (String authority : (List<String>) list) {
				try {
					// The suggestions path is tried first. A match adds a shortcut with the flag
					// false and skips the second probe for this authority.
					Uri uri = Uri.parse("content://" + authority + "/suggestions");
					String type = contentResolver.getType(uri);
					if(type != null && type.equals("vnd.android.cursor.dir/suggestion")) {
						suggestionSources.add(new SearchShortcut(authority, uri, false));
						continue;
					}
				} catch (Throwable e) {}
				try {
					// Otherwise the search_suggest_query path is probed, and a match there adds a
					// shortcut with the flag true. Errors from either probe are ignored, so one
					// bad authority does not stop the loop.
					Uri uri = Uri.parse("content://" + authority + "/search_suggest_query");
					String type = contentResolver.getType(uri);
					if(type != null && type.equals("vnd.android.cursor.dir/vnd.android.search.suggest")) {
						suggestionSources.add(new SearchShortcut(authority, uri, true));
					}
				} catch (Throwable e) {}
			}
			// An empty shortcut list, for example an empty input with no prior entries, makes the
			// exception go to the caller unwrapped and leaves found unchanged.
			if(suggestionSources.size() == 0) {
				throw new Exception("Not found");
			}
			found = true;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public void loadResults(Context context, String str, final ResultCallback resultCallback)
	{
		try
		{
			notifyFinishedWithContext(resultCallback, context);
			// Counts providers whose clear threw; the failure branch runs only when every provider
			// failed. With three providers and one failure, i ends at 1, not 3, so success is
			// reported. With no providers, 0 equals 0, so failure is reported.
			int i = 0;
			SearchRecentSuggestions localSearchRecentSuggestions;
			for(SearchShortcut shortcut : (List<SearchShortcut>) suggestionSources) {
				String suggestionSource = shortcut.name;
				try
				{
					localSearchRecentSuggestions = new SearchRecentSuggestions(context, suggestionSource, 1);
					localSearchRecentSuggestions.clearHistory();
				}
				catch(Throwable e3) {
					i = i + 1;
					e3.printStackTrace();
				}
			}
			if(i == suggestionSources.size())
			{
				if(resultCallback == null) {
					Toast.makeText(context, Preferences.isFrench() ? "Impossible d'effacer l'historique pour " + str: "Unable to clear " + str + " history", Toast.LENGTH_SHORT).show();
				} else {
					resultCallback.onResult(new ArrayList());
				}
			} else {
				notifyFinished(resultCallback);
				if(resultCallback == null) {
					Toast.makeText(context, Preferences.isFrench() ? R.string.h_cleared_fr: R.string.h_cleared, Toast.LENGTH_SHORT).show();
				} else {
					resultCallback.onResult(new ArrayList());
				}
			}
		} finally {
			notifyFinished(resultCallback);
		}
	}

	public void setFound(boolean up) {
		found = up;
	}

	public String getDescription() {
		return label;
	}
	public boolean isFound() {
		return found;
	}

	/**
	 * Output is package|label followed by one |shortcut part per source, in list order.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(packageName);
		buffer.append("|");
		buffer.append(label);
		for(SearchShortcut shortcut : (List<SearchShortcut>) suggestionSources)
		{
			buffer.append("|");
			buffer.append(shortcut.toString());
		}
		return buffer.toString();
	}

	// Rethrows any throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}

/*
 * A SearchHistory entry for Google search history, which is cleared only by hand. search does
 * nothing. loadResults reports an empty result and a manual-only note when a callback is given;
 * with no callback, it opens the search settings screen of the Google search app. Titles and
 * descriptions switch between French and English.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

public class GoogleSearchHistoryCleaner extends SearchHistory {

    public String getTitle() {
        return Preferences.isFrench() ? "Effacer les recherches ? (manuel)" : "Clear search history ? (assist)";
    }

    public String getSummary(Context context) {
        return Preferences.isFrench() ? "Effacer les recherches ? (manuel)" : "Clear search history ? (assist)";
    }

    public void search(ContentResolver contentResolver, ActivityManager am) {
    }

    public void loadResults(Context context, String packageName, ResultCallback callback) {
        // With a callback, the settings screen is never opened; the caller gets an empty list and
        // the note.
        if (callback != null) {
            callback.onResult(new ArrayList(), Preferences.isFrench() ? "Recherche Google : manuel uniquement" : "Google search : manual only");
            return;
        }
        try {
            Intent intent = new Intent("android.search.action.SEARCH_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            // The explicit component ties the intent to that one app; if the app is absent,
            // startActivity throws and the catch below shows a toast.
            intent.setComponent(new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchSettings"));
            context.startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
            if (callback == null) {
                // The toast names the package, for example "Unable to clear com.example history".
                Toast.makeText(context, Preferences.isFrench() ? "Impossible d'effacer l'historique pour " + packageName : "Unable to clear " + packageName + " history", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public String getDescription() {
        return Preferences.isFrench() ? "Historique recherche Google" : "Google search history";
    }
}

/*
 * Search-history source for the YouTube app that never clears anything itself and only assists the
 * user. With a callback, loadResults reports an empty result with a localized manual-only message.
 * Without one, it tries to open the app's settings screen, working through a list of settings
 * activity names until one starts.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

public class YoutubeHistoryCleaner extends SearchHistory {

	public String getTitle() {
		return Preferences.isFrench() ? "Effacer les recherches ? (manuel)" : "Clear search history ? (assist)";
	}
	
	public String getSummary(Context context) {
		return Preferences.isFrench() ? "Effacer les recherches (manuel)" : "Clear search history (assist)";
	}

	@Override
	public void search(ContentResolver resolver, ActivityManager manager) {
		// Does nothing, so no search work is done for this source.
		return;
	}

	@Override
	public void loadResults(Context ctx, String summary, ResultCallback call) {
		// Set once a startActivity call returns without throwing; each later attempt runs only
		// while it is still false.
		boolean b = false;
		if(call != null) {
			call.onResult(new ArrayList(), Preferences.isFrench() ? "Youtube : manuel uniquement"
						: "Youtube : manual only");
		} else {
			// The first three attempts use an intent with no action and the last two use
			// ACTION_MAIN. All of them carry the preference category and an explicit component. A
			// class that is missing makes startActivity throw, which is caught, and the next name
			// is tried.
			try {
				Intent settr = new Intent();
				settr.addCategory("android.intent.category.DEVELOPMENT_PREFERENCE");
				settr.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.app.tablet.SettingsActivity"));
				ctx.startActivity(settr);
				b = true;
			} catch (Throwable tr) {}
			if(!b) {
				try {
					Intent settr = new Intent();
					settr.addCategory("android.intent.category.DEVELOPMENT_PREFERENCE");
					settr.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.app.honeycomb.SettingsActivity"));
					ctx.startActivity(settr);
					b = true;
				} catch (Throwable tr) {}
			}
			if(!b) {
				try {
					Intent settr = new Intent();
					settr.addCategory("android.intent.category.DEVELOPMENT_PREFERENCE");
					settr.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.app.froyo.phone.SettingsActivity"));
					ctx.startActivity(settr);
					b = true;
				} catch (Throwable tr) {}
			}
			if(!b) {
				try {
					Intent settr = new Intent(Intent.ACTION_MAIN);
					settr.addCategory("android.intent.category.DEVELOPMENT_PREFERENCE");
					settr.setComponent(new ComponentName("com.google.android.youtube",
							"com.google.android.youtube.SettingsActivity"));
					ctx.startActivity(settr);
					b = true;
				} catch (Throwable tr) {}
			}
			// If all five starts fail, the method returns without telling the user.
			if(!b) {
				try {
					Intent settr = new Intent(Intent.ACTION_MAIN);
					settr.addCategory("android.intent.category.DEVELOPMENT_PREFERENCE");
					settr.setComponent(new ComponentName("com.google.android.youtube",
							"com.google.android.youtube.YouTubePrefs"));
					ctx.startActivity(settr);
					b = true;
				} catch (Throwable tr) {}
			}
		}
	}

	@Override
	public String getDescription() {
		return Preferences.isFrench() ? "Historique Youtube" : "Youtube history";
	}

}

/*
 * Location cleaner for read MMS history. scan takes one of two paths. With no callback, it shows a
 * confirmation dialog whose OK button goes through ContextActionListener. With a callback, it
 * posts SourceSearchTask 400 ms later on the main looper. cleanWithCallback shows progress and
 * then posts MmsCleanTask the same way. createItem builds the single list entry, keyed by the
 * package name plus the .qacnav2 cache directory name.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.List;

public class MmsHistoryCleaner extends ScanProvider {

	/**
	 * Keeps no per-package state, so the addPackage call from CleanupCoordinator has no effect
	 * here.
	 */
	@Override
	public void addPackage(PackageInfo pi) {
		// do nothing
	}

	@Override
	protected String getCacheDirName() {
		return ".qacnav2";
	}

	@Override
	public void scan(final Context context, final ResultCallback callback) {

		if (callback == null) {
			showConfirmation(context);
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(
					new SourceSearchTask(this, context, callback), 400);
		}
	}

	private void showConfirmation(Context context) {
		// progress/confirm/choice dialog
		(new AlertDialog.Builder(context))
				.setTitle("Confirmation")
				.setMessage(Preferences.isFrench() ? R.string.clear_mms_fr
						: R.string.clear_mms)
				.setPositiveButton("OK", new ContextActionListener(this, context))
				.setNegativeButton(
						Preferences.isFrench() ? R.string.menu_cancel_fr
								: R.string.menu_cancel, new CancelListener(
								this)).setIcon(R.drawable.icon).show();
	}

	final void cleanWithCallback(final Context context,
			final ResultCallback callback) {

		// Progress is shown first, so it is visible during the 400 ms before MmsCleanTask runs.
		showProgress(callback, context);
		// clean itself
		new Handler(Looper.getMainLooper()).postDelayed(new MmsCleanTask(this, context,
				callback), 400);
	}

	@Override
	public AppEntry createItem(Context context, PackageManager pm,
			ActivityManager am, String packageName, PackageInfo pi,
			Drawable icon, List exclusions, List locations) {

		// A null package name falls back to the localized id as the label.
		String label = packageName == null ? this.getId() : packageName;
		AppEntry firstShortcut = null;
		try {
			AppEntry entry = new AppEntry(icon, label, pi.applicationInfo.packageName
					+ this.getCacheDirName());
			// The path, e.g. com.android.mms.qacnav2 for the messaging package, is looked up in
			// exclusions to set the enabled flag and in locations to set the movable flag.
			entry.setEnabled(exclusions.indexOf(entry.getPath()) > -1);
			entry.setSystemApp(true);
			entry.setSource(this);
			entry.setMovable(locations.indexOf(entry.getPath()) > -1);
			firstShortcut = entry;
		} catch (Throwable e) {
		}
		// Null is returned if building the entry throws, for example when pi is null.
		return firstShortcut;
	}

	@Override
	public String getTitle() {
		return Preferences.isFrench() ? "Effacer l'historique des MMS lus"
				: "Clear read MMS history";
	}

	@Override
	public String getId() {
		return Preferences.isFrench() ? "Historique MMS lus" : "Read MMS history";
	}

}

/*
 * Scan source for the read SMS history that registers no installed packages and does its clearing
 * through main-thread Handler posts. Without a callback, scan asks for confirmation in a dialog
 * whose OK button leads to clearWithDelay. With a callback, it schedules a BackgroundSmsTask 400
 * ms later.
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

public class SmsHistoryCleaner extends ScanProvider
{

	private void showConfirmDialog(Context context) {
		new AlertDialog.Builder(context)
		.setTitle("Confirmation")
		.setMessage(Preferences.isFrench() ? R.string.clear_sms_fr: R.string.clear_sms)
		.setPositiveButton("OK", new SmsClearListener(this, context))
		.setNegativeButton(Preferences.isFrench() ?R.string.menu_cancel_fr: R.string.menu_cancel, new DismissNoOpListener(this))
		.setIcon(R.drawable.icon)
		.show();
	}

	@Override
	public void addPackage(PackageInfo packageInfo) {
		// Ignores every package handed to it.
		return;
	}

	@Override
	public void scan(Context context, ResultCallback callback) {
		if(callback == null) {
			showConfirmDialog(context);
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new BackgroundSmsTask(this, context, callback), 400);
		}
	}
	/**
	 * Shows progress first, then runs SmsClearTask 400 ms later on the main looper. The callback
	 * may be null, as it is when the call comes from the confirmation dialog.
	 */
	final void clearWithDelay(Context context, ResultCallback resultCallback) {
		showProgress(resultCallback, context);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new SmsClearTask(this, context, resultCallback), 400);
	}

	@Override
	public String getTitle() {
		return Preferences.isFrench() ? "Effacer l'historique des SMS lus"
				: "Clear read SMS history";
	}

	public AppEntry createItem(Context context, PackageManager manager, ActivityManager activityManager, String name, PackageInfo packageInfo, Drawable drawable,
			List enabledPackages, List movablePackages) {
		AppEntry item = null;
		// A null name falls back to the localized id string. Any failure, such as a null
		// packageInfo, yields null instead of an entry.
		if(name == null) {
			name =  getId();
		}
		try
		{
			item = new AppEntry(drawable, name, packageInfo.applicationInfo.packageName +  getCacheDirName());
			// The enabled and movable flags depend on whether the entry's path, made of the
			// package name plus the cache dir name, appears in the given lists.
			item.setEnabled(enabledPackages.indexOf(item.getPath()) > -1);
			item.setSystemApp(true);
			item.setSource(this);
			item.setMovable(movablePackages.indexOf(item.getPath()) > -1);
		}
		catch(Throwable t) {
			item = null;
		}
		return item;
	}

	@Override
	public String getId() {
		return Preferences.isFrench() ? "Historique SMS lus" : "Read SMS history";
	}

}

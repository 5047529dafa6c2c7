/*
 * Presents the call log as one system entry: createItem builds it, scan asks the user or schedules
 * work, and clearAfterDelay shows progress before posting CallsClearTask, which hides it when
 * done.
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

/**
 * Scan provider that shows the call log as a single system entry.
 */
public class CallsHistoryCleaner extends ScanProvider {

	/**
	 * This provider ignores package lists.
	 */
	@Override
	public void addPackage(PackageInfo packageInfo) {
	}

	/**
	 * Without a callback, the user is asked first. With one, the clear runs 400 ms later on the
	 * main thread.
	 */
	@Override
	public void scan(Context context, ResultCallback callback) {
		if (callback == null) {
			// OK calls clearAfterDelay with a null callback, so that path ends in a toast.
			new AlertDialog.Builder(context).setTitle("Confirmation")
					.setMessage(Preferences.isFrench() ? R.string.clear_calls_fr : R.string.clear_calls)
					.setPositiveButton("OK", new CallsClearConfirmListener(this, context))
					.setNegativeButton(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel, new IgnoreDialogClickListener(this))
					.setIcon(R.drawable.icon).show();
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(new HistorySearchTask(this, context, callback), 400);
		}
	}

	/**
	 * The progress shown here is hidden by CallsClearTask's finally block, after success or
	 * failure.
	 */
	final void clearAfterDelay(Context context, ResultCallback callback) {
		showProgress(callback, context);
		new Handler(Looper.getMainLooper()).postDelayed(new CallsClearTask(this, context, callback), 400);
	}

	@Override
	public String getTitle() {
		return Preferences.isFrench() ? "Effacer l'historique des appels" : "Clear call history";
	}

	public AppEntry createItem(Context context, PackageManager manager, ActivityManager activityManager, String name, PackageInfo packageInfo, Drawable drawable,
			List enabledPackages, List movablePackages) {
		AppEntry item = null;
		// The localized display name fills in a missing label.
		if (name == null) {
			name = getId();
		}
		try {
			// The path is the package name plus the cache dir name; enabled and movable hold only
			// when that exact path is in the given lists.
			item = new AppEntry(drawable, name, packageInfo.applicationInfo.packageName + getCacheDirName());
			item.setEnabled(enabledPackages.indexOf(item.getPath()) > -1);
			item.setSystemApp(true);
			item.setSource(this);
			item.setMovable(movablePackages.indexOf(item.getPath()) > -1);
		} catch (Throwable t) {
			item = null;
		}
		return item;
	}

	@Override
	public String getId() {
		return Preferences.isFrench() ? "Historique des appels" : "Call history";
	}
}

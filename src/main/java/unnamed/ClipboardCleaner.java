/*
 * ScanProvider for clipboard contents. createItem builds one list entry for it, and getDescription
 * reads the current clip text. scan either asks the user to confirm clearing or, when given a
 * callback, posts a background task to the main thread after a delay. Titles and labels switch to
 * French when Preferences.isFrench is true.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.List;

public class ClipboardCleaner extends ScanProvider {
	
	/**
	 * Confirmation dialog; OK hands this provider and the context to
	 * ClipboardClearConfirmListener, and the cancel button label follows the language setting.
	 */
	private void showClearDialog (Context context) {
		new AlertDialog.Builder(context)
	    .setTitle("Confirmation")
	    .setMessage(Preferences.isFrench() ? "Effacer les donnees du presse-papiers?" : "Clear clipboard data?")
	    .setPositiveButton("OK", new ClipboardClearConfirmListener(this, context))
	    .setNegativeButton(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel, new ClipboardCancelListener(this))
	     .setIcon(R.drawable.icon)
	     .show();
	}
	
	final void clearWithDelay (Context context, ResultCallback callback) {
		showProgress(callback, context);
		// Progress is shown before the clear task is posted; the task then runs on the main thread
		// 400 ms later with the same context and callback.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new ClearClipboardTask (this, context, callback), 400);
	}
	
	@Override
	public AppEntry createItem (Context context, PackageManager packageManager, ActivityManager activityManager,
			String appName, PackageInfo info, Drawable icon, List favAppList, List ignoredAppList) {
		// Any failure while loading the 30x30 icon or building the entry leaves entry null, so the
		// caller gets no clipboard item rather than an exception.
		AppEntry entry = null;
		String description = getId();
		try {
			BitmapDrawable clipboardIcon = IconLoader.loadScaledIcon(context, R.drawable.clipboard, 30, 30);
			// The path is the package name plus getCacheDirName, e.g. package "pkg" gives path
			// "pkgcpb"; the same path is looked up in both lists below.
			entry = new AppEntry(clipboardIcon, description, info.applicationInfo.packageName + this.getCacheDirName());	
			// Enabled when the favourites list holds this path, movable when the ignored list
			// holds it; a null list throws and yields a null entry.
			entry.setEnabled(favAppList.indexOf(entry.getPath()) > -1);
			entry.setSystemApp(true);
			entry.setSource(this);
			entry.setMovable(ignoredAppList.indexOf(entry.getPath()) > -1);
		} catch (Throwable e) {
			entry = null;
		}
		return entry;
	}
	
	@Override
	public String getDescription (Context context) {
		try {
			ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// Returns null when the service lookup fails, the clipboard has no text (getText
			// returning null makes toString throw) or anything else throws.
			return cm.getText().toString();
		} catch (Throwable e){
		}
		return null;
	}


	@Override
	public void addPackage(PackageInfo info) {
		// NA
	}

	@Override
	public void scan(Context context, ResultCallback callback) {
		// A null callback means an interactive request: the confirmation dialog is shown instead
		// of clearing directly.
		if (callback == null) {
			showClearDialog(context);
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new BackgroundClipboardTask(this, context, callback), 400);
		}
	}

	@Override
	public String getTitle() {
		return Preferences.isFrench() ? ("Effacer les donnees du presse-papiers") : "Clear clipboard data";
	}

	@Override
	public String getId() {
		return  Preferences.isFrench() ? ("Donnees presse-papiers") : "Clipboard data";
	}

	@Override
	protected String getCacheDirName() {
		// Suffix that createItem appends to the package name to form the entry's path.
		return "cpb";
	}

}

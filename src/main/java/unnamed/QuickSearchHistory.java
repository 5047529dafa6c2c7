/*
 * Scan source that offers one quick-search history item. createItem builds an AppEntry for the
 * given package and remembers the context, activity manager and package name. scan shows progress,
 * saves the listener and posts a ClearDataTask to the main looper 400 ms later. When cleanup
 * completes, a HistoryClearedNotifier is posted and one freed unit is reported through onFreed,
 * which hides progress and posts a HistoryClearTask. Title and id text are picked by
 * Preferences.isFrench.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;

import java.util.List;

public class QuickSearchHistory extends ScanProvider implements CleanupListener {

	
	String packageName = null;
	private int iconRes = -1;
	ActivityManager activityManager;
	Context context;
	
	
	/**
	 * Set by scan and read by onFreed to hide progress; it stays null until scan runs.
	 */
	ResultCallback listener = null;
	
	
	public QuickSearchHistory(int iconRes) {
		super();
		this.iconRes = iconRes;
	}
	
	
	@Override
	public AppEntry createItem(Context context, PackageManager packageManager,
			ActivityManager activityManager, String rootPath,
			PackageInfo packageInfo, Drawable appIcon, List exclusions,
			List hiddenItems) {
		String id = getId();
		this.context = context;
		this.activityManager = activityManager;
		Drawable icon = null;
		try {
			// If the configured icon fails to load, the error is logged and the package icon is
			// used below.
			icon = IconLoader.loadIcon(this.context, iconRes);
		}
		catch(Throwable e) {
			e.printStackTrace();
		}
		AppEntry retValue = null;
		try {
			// Create item
			if(icon == null) {
				icon = appIcon;
			}
			// The path is the package name with the cache directory name appended; exclusions and
			// hiddenItems are matched against this path.
			AppEntry entry = new AppEntry(icon, id, packageInfo.applicationInfo.packageName + getCacheDirName());
			packageName = packageInfo.applicationInfo.packageName;
			// The entry is enabled when its path is listed in exclusions, and movable when it is
			// listed in hiddenItems.
			entry.setEnabled(exclusions.indexOf(entry.getPath()) > -1);
			entry.setSystemApp(true);
			entry.setSource(this);
			entry.setMovable(hiddenItems.indexOf(entry.getPath()) > -1);
			retValue = entry;
		}
		catch(Throwable e) {
		}
		// Any failure above, e.g. a null packageInfo, leaves retValue null, so the caller gets
		// null instead of an exception.
		return(retValue);
	}

	
	@Override
	public void onCleanupCompleted() {
		// The notifier is queued for the main thread, while onFreed runs right away on the calling
		// thread.
		Handler handler = new Handler(Looper.getMainLooper());
		HistoryClearedNotifier notifier = new HistoryClearedNotifier(this);
		handler.post(notifier);
		// Report
		onFreed(1);
	}
	
	
	@Override
	public void onFreed(long deletedSize) {
		// hideProgress gets the listener saved by scan, which is null if scan never ran.
		hideProgress(listener);
		Handler handler = new Handler(Looper.getMainLooper());
		HistoryClearTask runnable = new HistoryClearTask(this, deletedSize);
		handler.post(runnable);
	}
	

	/**
	 * Packages are ignored; the single item comes from createItem.
	 */
	@Override
	public void addPackage(PackageInfo packageInfo) {
		// Do nothing
	}
	
	
	@Override
	public void scan(Context context, ResultCallback listener) {
		showProgress(listener, context);
		this.listener = listener;
		Handler handler = new Handler(Looper.getMainLooper());
		ClearDataTask clearTask = new ClearDataTask(this, context);
		// The listener is saved before the task is posted, so it is already set when the clear
		// step runs 400 ms later on the main thread.
		handler.postDelayed(clearTask, 400);
	}
	
	
	@Override
	public String getTitle() {
		String title = Preferences.isFrench() ? 
				"Effacer l'historique de recherche rapide (beta test)" : 
					"Clear quick search bar history (beta test)";
		return(title);
	}


	@Override
	public String getId() {
		String id = Preferences.isFrench() ? "Recherche rapide (beta test)" : "Quick search bar (beta test)";
		return(id);
	}
	

}

/*
 * Scan provider that turns each package into an AppEntry and runs its scan through
 * RootCacheClearTask. An entry's path is the package name followed by getCacheDirName(). Its
 * enabled and movable flags depend on whether activeApps and movableApps hold that path. scan
 * shows progress first, then runs the task 400 ms later on the main looper. addPackage does
 * nothing.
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

public class AppInfoScanner extends ScanProvider {

	@Override
	public AppEntry createItem(Context context, PackageManager pm, ActivityManager activityManager, String processName, PackageInfo pack, Drawable drawable, List activeApps, List movableApps) {
		AppEntry entry = null;
		try {
			entry = new AppEntry(drawable, processName, pack.applicationInfo.packageName+getCacheDirName());
			// indexOf compares with equals, so the lists must hold exactly the combined
			// package-plus-cache-dir strings; a bare package name never matches.
			entry.setEnabled(activeApps.indexOf(entry.getPath()) > -1);
			entry.setSystemApp(true);
			entry.setSource(this);
			entry.setMovable(movableApps.indexOf(entry.getPath()) > -1);

		} catch(Throwable t){
			entry = null;
		}
		return entry;
	}

	@Override
	public void scan(Context context, ResultCallback callback) {
		showProgress(callback, context);
		new Handler(Looper.getMainLooper()).postDelayed(new RootCacheClearTask(this, callback, context), 400);
	}

	@Override
	public void addPackage(PackageInfo pi) {
	}

	@Override
	public String getId() {
		return "EStrongs";
	}

	@Override
	public String getTitle(){
		return Preferences.isFrench()?"Effacer les donnees (root)":"Clear datas (root)";
	}

}

/*
 * Runs for one entry and updates its running state, memory usage, install location and
 * permissions, then asks PackageManager through reflection for the package's storage statistics.
 * Running state is read from ActivityManager's process list, and the pid list per package is kept
 * in the activity's shared map, which this task adds to or clears. Memory usage uses those pids,
 * so the process scan must come first. The stats request is answered asynchronously through
 * StatsObserver, which gets the callback and the entry.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.QuickAppInvocationHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tells if a package is currently running or not.
 */
public class PackageRefreshTask implements Runnable {

	final QuickAppCleanAll activity;
	final AppEntry entry;
	final ItemCallback callback;

	public PackageRefreshTask(QuickAppCleanAll activity, AppEntry entry, ItemCallback callback) {
		this.activity = activity;
		this.entry = entry;
		this.callback = callback;
	}
	
	@Override 
	public void run() {
		// check package is currently running
		boolean isBackground = true;
		// The process scan runs only for the running list or on SDK 8 and above.
		if (QuickAppCleanAll.isRunningList(activity) || Preferences.isSdkAtLeast8()) {
			try {
				ActivityManager am = QuickAppCleanAll.getActivityManager(activity);
				// Every process's package list is checked for the entry's package; the first match
				// marks it running and ends both loops.
				for (Iterator<ActivityManager.RunningAppProcessInfo> i = am.getRunningAppProcesses().iterator(); i.hasNext();) {
					ActivityManager.RunningAppProcessInfo process = i.next();
					for (String pkg: process.pkgList) {
						int pid = process.pid;
						if (pkg != null && pkg.equals(entry.getPath())) {
							if (pid > 0) {
								// A pid above zero is added to the package's pid list in the
								// shared map without creating duplicates, and the list is put back
								// so a new list is stored.
								List<Integer> pids = (List<Integer>) QuickAppCleanAll.getPidsByPackage(activity).get(pkg);
								if (pids == null) pids = new ArrayList<Integer>();
								if (pids.indexOf(pid) == -1) pids.add(pid);
								QuickAppCleanAll.getPidsByPackage(activity).put(pkg, pids);
							}
							isBackground = false;
							break;
						}
					}
					if (!isBackground) break;
				}
				// A package not found in any process is marked not deletable and checked, its
				// deadline reset to -1 so the adapter hides usage, and it is removed from the
				// running and pid maps.
				if (isBackground) {
					// not in running processes
					entry.setDeletable(false);		
					entry.setChecked(true);
					entry.setDeadline(-1L);
					QuickAppCleanAll.getRunningPackages(activity).remove(entry.getPath());
					QuickAppCleanAll.getPidsByPackage(activity).remove(entry.getPath());
				} 
				else if (QuickAppCleanAll.isRunningList(activity)) {
					List<Integer> pids = (List<Integer>) QuickAppCleanAll.getPidsByPackage(activity).get(entry.getPath());
					long size = QuickAppCleanAll.getMemoryUsage(activity, pids);
					entry.setDeadline(size);
				} 
			} catch (Throwable t) {}
		}
		try {
			PackageManager pm = activity.getPackageManager();
			// On SDK 8 and above, unless the device model is excluded, the install location is
			// updated before permissions; failures there are swallowed so the stats request still
			// goes ahead.
			if (Preferences.isSdkAtLeast8() && !Preferences.isExcludedModel()) {
				PackageInfo packageInfo;
				try {
					packageInfo = activity.getPackageManager().getPackageInfo(entry.getPath(), 0);
					ApplicationInfo info = packageInfo.applicationInfo;
					InstallLocationHelper.moveApp(entry, info, packageInfo);
					PermissionInfoLoader.applyPermissions(null, entry, info, null, true);
				} catch (Throwable t) {}
			} else if (QuickAppCleanAll.isPermissionList(activity)) {
				PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(entry.getPath(), 0);
				ApplicationInfo info = packageInfo.applicationInfo;
				PermissionInfoLoader.applyPermissions(null, entry, info, null, true);
				entry.setWarned(false);
			} else if (QuickAppCleanAll.isSecondaryList(activity)) {}
			// The method is looked up by name with a (String, proxyInterface) signature. Results
			// reach the callback through StatsObserver.
			Class<?> proxyInterface = StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MTE1MTE2MDk3MTE2MDgzMTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
			// The method name comes from StorageCleaner.decodeString with LookupKeys.METHOD_KEY;
			// if lookup or invocation throws, the error is swallowed and the callback is never
			// reached.
			Method method = pm.getClass().getMethod(StorageCleaner.decodeString(LookupKeys.METHOD_KEY), new Class[]{String.class, proxyInterface});
			StatsObserver delegate = new StatsObserver(callback, entry, activity.getApplicationContext());
			method.invoke(pm, new Object[]{entry.getPath(), QuickAppInvocationHandler.newProxy(delegate, proxyInterface)});
		} catch (Throwable t) {}
	}
	
}

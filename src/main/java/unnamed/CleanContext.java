/*
 * Fills the activity's package-to-pid and running-package maps from the running processes, then
 * walks every installed package and builds an AppEntry for it. One progress text per package goes
 * to the main looper as the loop runs. In "SH" mode, extra items from each package's ScanProviders
 * are added, and any history found is searched so it can be counted. The list of accepted entries
 * goes to the screen in one final post.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan behind LoadingDialogTask's dialog: builds the entries of the installed apps that the
 * view shows, with their running state, install location, risky permissions and histories, and
 * hands them to the screen.
 */
class CleanContext implements Runnable {
	final LoadingDialogTask parent;
	final ArrayList userApps;
	final ArrayList systemApps;

	CleanContext(LoadingDialogTask parent, ArrayList userApps, ArrayList systemApps) {
		this.parent = parent;
		this.userApps = userApps;
		this.systemApps = systemApps;
	}

	public void run() {
		QuickAppCleanAll all = parent.activity;
		Handler main = new Handler(Looper.getMainLooper());
		List found = new ArrayList();
		// A failure while reading running processes is only logged, and the package scan still
		// runs with whatever the maps hold.
		try {
			ActivityManager am = QuickAppCleanAll.getActivityManager(all);
			for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
				for (String pkg : process.pkgList) {
					List pids = (List) QuickAppCleanAll.getPidsByPackage(all).get(pkg);
					if (pids == null) pids = new ArrayList();
					// A package shared by several processes gathers all their pids. For example,
					// pids 1200 and 1300 give [1200, 1300]. indexOf drops repeats, and pids of 0
					// or less are skipped.
					if (process.pid > 0 && pids.indexOf(process.pid) == -1) pids.add(process.pid);
					QuickAppCleanAll.getPidsByPackage(all).put(pkg, pids);
					QuickAppCleanAll.getRunningPackages(all).put(pkg, process.processName);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		PackageManager pm = all.getPackageManager();
		List<PackageInfo> installed = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
		int index = 0;
		for (PackageInfo info : installed) {
			// ++index comes first, so the first message ends " 1/N" and the last " N/N".
			main.post(new ProgressMessageRunnable(this, parent.message + " " + (++index) + "/" + installed.size()));
			try {
				ApplicationInfo appInfo = info.applicationInfo;
				Drawable icon = null;
				try {
					icon = appInfo.loadIcon(pm);
				} catch (Throwable e) {
				}
				// This fallback covers loadIcon returning null as well as throwing.
				if (icon == null) icon = IconLoader.loadIcon(all, R.drawable.icon_def);
				String label = pm.getApplicationLabel(appInfo).toString();
				if ("SH".equals(QuickAppCleanAll.getScanOptions(all))) {
					List<ScanProvider> providers = CleanupCoordinator.getCleaners(info.packageName);
					// A null provider list counts as empty, and a null provider yields no item.
					for (ScanProvider provider : providers == null ? new ArrayList<ScanProvider>() : providers) {
						AppEntry item = provider == null ? null : provider.createItem(all, pm, QuickAppCleanAll.getActivityManager(all), label, info, icon, userApps, systemApps);
						if (item != null) found.add(item);
					}
				}
				AppEntry entry = new AppEntry(icon, label, info.packageName);
				entry.setSubtitle(info.versionName);
				entry.setEnabled(userApps.indexOf(info.packageName) > -1);
				entry.setMovable(systemApps.indexOf(info.packageName) > -1);
				entry.setSystemApp((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
				if (Preferences.isSdkAtLeast8() && !Preferences.isExcludedModel()) {
					InstallLocationHelper.moveApp(entry, appInfo, info);
					PermissionInfoLoader.applyPermissions(all, entry, appInfo, info, true);
				}
				// Memory is filled in only in running-list mode and only for packages that were
				// matched to pids above.
				List pids = (List) QuickAppCleanAll.getPidsByPackage(all).get(info.packageName);
				if (QuickAppCleanAll.isRunningList(all) && pids != null) {
					entry.setDeadline(QuickAppCleanAll.getMemoryUsage(all, pids));
				}
				// The provider lookup runs only when no cleaner has already set an action on the
				// entry.
				if ("SH".equals(QuickAppCleanAll.getScanOptions(all)) && !entry.hasAction() && info.providers != null) {
					findSearchHistory(entry, info);
				}
				if ("SH".equals(QuickAppCleanAll.getScanOptions(all)) && entry.hasAction()) {
					// History rows show their count and are counted again after a clear.
					entry.setAutoLaunch(true);
					entry.getAction().search(all.getContentResolver(), QuickAppCleanAll.getActivityManager(all));
				}
				if (all.accepts(entry)) found.add(entry);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		// This runs once after the loop and posts the list even when it is empty.
		main.post(new ItemsRunnable(all, found));
	}

	/** Looks for recent-suggestion providers among the app's own, as a user-added history. */
	private void findSearchHistory(AppEntry entry, PackageInfo info) {
		List authorities = new ArrayList();
		for (ProviderInfo provider : info.providers) {
			// Providers without an authority are left out of the lookup.
			if (provider.authority != null) authorities.add(provider.authority);
		}
		ProviderSearchHistoryCleaner loader = new ProviderSearchHistoryCleaner(info.packageName, entry.getText());
		Object lock = new Object();
		// The lock is taken before the thread starts, and wait releases it. A notify from the
		// resolver therefore can't arrive before the wait begins.
		synchronized (lock) {
			new ResolverThread(this, loader, authorities, lock).start();
			try {
				// This waits at most 5 s. An interrupt also just ends the wait.
				lock.wait(5000);
			} catch (InterruptedException e) {
			}
		}
		// isFound is checked whether or not the lookup finished in time.
		if (loader.isFound()) {
			entry.setAction(loader);
		}
	}
}

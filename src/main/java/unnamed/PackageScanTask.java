/*
 * Worker that scans installed packages and feeds results to the cleaner through its command queue.
 * It first rebuilds the cleaner's excluded-app list and package-to-pid map from running processes.
 * It then walks installed packages, posting progress to the main thread, queueing entries from any
 * matching ScanProviders, and queueing an entry for each package that is a favourite or has data
 * files, with its size requested through a reflected PackageManager call. Finally it drops saved
 * settings for packages not seen, and queues a STOP entry last.
 */
package unnamed;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.QuickAppInvocationHandler;
import com.norbedor.qac.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class PackageScanTask implements Runnable {
	final ProgressScanTask owner;
	/**
	 * Saved package name lists; favourites and ignored set flags on entries, and all four are
	 * pruned at the end against the packages seen in this scan.
	 */
	final List favoritePackages, ignoredPackages, moveToSdPackages, moveToPhonePackages;
	
	PackageScanTask (ProgressScanTask owner, List favoritePackages, List ignoredPackages, List moveToSd, List moveToPhone) {
		this.owner = owner;
		this.favoritePackages = favoritePackages;
		this.ignoredPackages = ignoredPackages;
		this.moveToSdPackages = moveToSd;
		this.moveToPhonePackages = moveToPhone;
	}
    @Override
	public void run() {
    	// Looper.loop at the end needs a prepared looper. It runs what is already queued, then the
    	// thread ends.
    	Looper.prepare();
    		// The count, excluded list and pid map are reset so nothing from an earlier scan
    		// carries over.
    		QuickAppClean.setCleanCount(this.owner.cleaner, 0);
    		QuickAppClean.getExcludedApps(this.owner.cleaner).clear();
    		QuickAppClean.getKillableProcesses(this.owner.cleaner).clear();
    		
    		try {
    			// A failure anywhere in this block is printed, and the installed-package scan
    			// still runs with whatever was collected.
    			List<RunningAppProcessInfo> runningApps = QuickAppClean.getActivityManager(this.owner.cleaner).getRunningAppProcesses();
    			int pid;
    			for (RunningAppProcessInfo app : runningApps) {
    				pid = app.pid;
    				for (String pkg : app.pkgList) {
    					// A package is handled only the first time any process lists it. Null
    					// names are skipped, so excludedApps holds each running package once.
    					if ((pkg != null) && (QuickAppClean.getExcludedApps(this.owner.cleaner).indexOf(pkg) == -1)) {
    						QuickAppClean.getExcludedApps(this.owner.cleaner).add(pkg);
    						// Processes with pid 0 or below add the package to excludedApps but
    						// get no pid entry.
    						if (pid > 0) {			
    							// The map was just cleared, so each list holds the pid of the
    							// first process naming the package. Example: pid 100 lists [p] and
    							// pid 200 lists [p, q], giving p to [100] and q to [200].
    							List<Integer> pids = (List<Integer>) QuickAppClean.getKillableProcesses(this.owner.cleaner).get(pkg);
    							if (pids == null) {
    								pids = new ArrayList<Integer> ();
    							}
    							if (pids.indexOf(pid) == -1) {
    								pids.add(pid);
    							}
    							QuickAppClean.getKillableProcesses(this.owner.cleaner).put(pkg, pids);
    						}
    					}
    				}
    			}
    		}catch (Throwable t) {
    			t.printStackTrace();
    		}
    		// Flags 0 ask for basic package data only.
    		PackageManager packageManager = this.owner.cleaner.getPackageManager();
    		List<PackageInfo> installedApps = packageManager.getInstalledPackages(0);
    		int index = 0;
    		Drawable icon;
    		Handler handler;
    		List<ScanProvider> providers;
    		AppEntry newApp;
    		File data;
    		List<File> dataFiles;
    		long lastModified;
    		// Paths and package names seen in this scan, checked with equals when pruning the
    		// saved lists after the loop.
    		List knownPackages = new ArrayList ();
    		for (PackageInfo info : installedApps) {
    			index++;
    			handler = new Handler(Looper.getMainLooper());
    			final int finalIndex = index;
    			// Each iteration posts the owner's message plus a counter to the main thread, e.g.
    			// message + "3/120" for the third of 120 packages.
    			handler.post(new DialogMessageUpdater (this, this.owner.message + finalIndex + "/" + installedApps.size()));
    			try {
    				ApplicationInfo appInfo = info.applicationInfo;
    				icon = null;
    				try {
    					icon = appInfo.loadIcon(packageManager);
    				} catch (Throwable e){
    					// IGNORE
    				}
        			// The default icon is used when the app icon is missing or loading it threw.
        			if (icon == null) {
        				icon = IconLoader.loadIcon(this.owner.cleaner, R.drawable.icon_def);
        			}
    				String appName = packageManager.getApplicationLabel(appInfo).toString();
    				String pkg = info.packageName;
    				String version = info.versionName;
    				// Each non-null entry a provider returns is recorded by its path, marked
    				// selected and sticky, counted, and queued before the package's own entry.
    				providers = CleanupCoordinator.getCleaners(pkg);
    				if ((providers != null) && (providers.size() > 0)) {
    					for (ScanProvider provider : providers) {
    						if (provider != null) {
    							newApp = provider.createItem(this.owner.cleaner, packageManager, QuickAppClean.getActivityManager(this.owner.cleaner), appName, info, icon, this.favoritePackages, this.ignoredPackages);
    						} else {
    							newApp = null;
    						}
    						if (newApp != null) {
    							knownPackages.add(newApp.getPath());
    							newApp.setSelected(true);
    							newApp.setSticky(true);
    							QuickAppClean.incrementCleanCount(this.owner.cleaner);
    							QuickAppClean.getCommandQueue(this.owner.cleaner).add(newApp);
    						}
    					}
    				}
    				// The package name counts as seen once it gets here, even if no entry is
    				// queued for it.
    				knownPackages.add(pkg);
    				boolean isFav = this.favoritePackages.indexOf(pkg) > -1;
    				newApp = new AppEntry (icon, appName, pkg);
    				
    				// Move and permission data are loaded only on SDK 8 or later on models not
    				// excluded; the same test gates pruning of the move lists below.
    				if (Preferences.isSdkAtLeast8() && (!Preferences.isExcludedModel())){
    					InstallLocationHelper.moveApp(newApp, appInfo, info);
    					PermissionInfoLoader.applyPermissions(this.owner.cleaner, newApp, appInfo, info, true);
    				}
    				dataFiles = StorageCleaner.findDataFiles(appInfo, info.packageName);
    				boolean hasData = dataFiles.size() > 0;
					if (hasData) {
    					for (File dataFile : dataFiles) {
    						newApp.addFile(dataFile);
    					}
    				}
					newApp.setEnabled(isFav);
					newApp.setMovable(this.ignoredPackages.indexOf(pkg) > -1);
					// Deletable is set when the package is in excludedApps, i.e. some running
					// process listed it above.
					newApp.setDeletable(QuickAppClean.getExcludedApps(this.owner.cleaner).indexOf(pkg) > -1);
					// Only packages with data files or marked favourite are counted and queued;
					// any other package produces no entry.
					if ((hasData) || (isFav)) {
    					// A favourite without data files is marked loaded right away.
    					if (!hasData) {
    						newApp.markLoaded();
    					}
    					QuickAppClean.incrementCleanCount(this.owner.cleaner);
						newApp.setSelected(true);
						newApp.setSubtitle(version);
						lastModified = 0;
						try {
							// lastUsed is the modification time of the public source file. It
							// stays 0 if building the File throws, and File.lastModified also
							// gives 0 for a missing file.
							data = new File(appInfo.publicSourceDir);
							lastModified = data.lastModified();
						} catch(Throwable t) {
							t.printStackTrace();
						}
						newApp.setLastUsed(lastModified);
						try {
							// Loads an observer type by an encoded name, looks up a PackageManager
							// method by an encoded name taking a package name and that observer,
							// and invokes it with a proxy around a StatsObserver. The
							// StatsObserver holds the command queue and this entry, so size
							// results reach them later, through that observer.
							@SuppressWarnings("rawtypes")
							Class observerClass = StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MTE1MTE2MDk3MTE2MDgzMTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
							Method method = packageManager.getClass().getMethod(
									StorageCleaner.decodeString(LookupKeys.METHOD_KEY), String.class, observerClass);
							method.invoke(packageManager, pkg, QuickAppInvocationHandler.newProxy(new StatsObserver(
									QuickAppClean.getCommandQueue(this.owner.cleaner), newApp, this.owner.cleaner.getApplicationContext()), observerClass));
    					}catch(Throwable t) {
    						// If the reflective call fails, a system-flagged entry with null icon
    						// and name and an empty path is queued ahead of the app's own entry.
    						AppEntry errorEntry = new AppEntry (null, null, "");
    						errorEntry.setSystemApp(true);
    						QuickAppClean.getCommandQueue(this.owner.cleaner).add(errorEntry);
    					}
    					// The entry is queued right after its size request is made, without
    					// waiting for the result.
    					QuickAppClean.getCommandQueue(this.owner.cleaner).add(newApp);
    				}
    			} catch (Throwable t) {
    				t.printStackTrace();
    				// Any other failure for one package queues the same kind of system-flagged
    				// error entry, and the loop moves to the next package.
    				newApp = new AppEntry (null, null, "");
    				newApp.setSystemApp(true);
					QuickAppClean.getCommandQueue(this.owner.cleaner).add(newApp);
				}
    		}
    		
    		boolean has;

    		// Remove pkg in settings that have no Android pkg bound to them anymore
    		List<? extends Object> pkgs = this.favoritePackages;
    		// Each saved favourite not seen in this scan goes to TrafficStore.removePackage with
    		// false; failures are printed and the loop continues.
    		for (int i = 0; i < pkgs.size(); i++) {
    			has = false;
    			Object saved = pkgs.get(i);
				if (knownPackages.contains(saved)) {
					has = true;
				}
				if (!has) {
					try {
						TrafficStore.getInstance().removePackage((String) saved, false);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
    		}
    		// Same pruning for ignored packages, with true as the flag.
    		pkgs = this.ignoredPackages;
    		for (int i = 0; i < pkgs.size(); i++) {
    			has = false;
    			Object saved = pkgs.get(i);
				if (knownPackages.contains(saved)) {
					has = true;
				}
				if (!has) {
					try {
						TrafficStore.getInstance().removePackage((String) saved, true);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
    		}
    		// Move lists are pruned only under the same SDK and model test that enabled move
    		// handling in the loop.
    		boolean hasMoveOptions = Preferences.isSdkAtLeast8() && (!Preferences.isExcludedModel());
    		if (hasMoveOptions) {
				pkgs = this.moveToSdPackages;
				for (int i = 0; i < pkgs.size(); i++) {
					has = false;
					Object saved = pkgs.get(i);
					if (knownPackages.contains(saved)) {
						has = true;
					}
					if (!has) {
						try {
							// Unseen move-to-SD names use the flag pair (false, true).
							TrafficStore.getInstance().removePackage((String) saved, false, true);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				}
				pkgs = this.moveToPhonePackages;
				for (int i = 0; i < pkgs.size(); i++) {
					has = false;
					Object saved = pkgs.get(i);
					if (knownPackages.contains(saved)) {
						has = true;
					}
					if (!has) {
						try {
							// Unseen move-to-phone names use the flag pair (true, true).
							TrafficStore.getInstance().removePackage((String) saved, true, true);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				}
    		}
    		knownPackages.clear();
    		// An entry whose path is STOP is queued after every package and error entry.
    		newApp = new AppEntry (null, null, "STOP");
    		QuickAppClean.getCommandQueue(this.owner.cleaner).add(newApp);
    		// Because quitSafely comes first, messages due later are dropped and loop returns
    		// instead of blocking.
    		Looper.myLooper().quitSafely();
    		Looper.loop();
    }
}

/*
 * Scans every installed package on a thread of its own and queues one AppEntry per package that
 * has either of two cache directories under its data directory. Before the scan it resets the
 * counter, scanned items and start time on the service. For each kept package it increments the
 * service counter and fills in the entry's fields. It then invokes a reflected PackageManager
 * method with a proxy around StatsObserver, which holds the service queue and the entry. If that
 * step fails, a placeholder entry is queued in its place. A final STOP entry marks the end of the
 * scan, and Looper.loop then keeps the thread servicing its message queue.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.norbedor.qac.QuickAppInvocationHandler;
import com.norbedor.qac.notif.NotifService;

import java.io.File;
import java.lang.reflect.Method;

class InstalledAppScanRunnable implements Runnable {

    final NotifServiceStarter owner;

    InstalledAppScanRunnable(NotifServiceStarter starter) {
        this.owner = starter;
    }

    public void run() {
        Looper.prepare();
        try {
            // Clears the per-scan state on the service so counts and items from an earlier scan
            // are not carried over.
            NotifService.setCounter(this.owner.service, 0);
            NotifService.getScannedItems(this.owner.service).clear();
            NotifService.setScanStartTime(this.owner.service, System.currentTimeMillis());
            PackageManager pm = this.owner.service.getPackageManager();
            for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
                try {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    String appLabel = pm.getApplicationLabel(appInfo).toString();
                    String packageName = packageInfo.packageName;
                    String versionName = packageInfo.versionName;

                    // isThirdParty only records that one of the two candidate directories exists.
                    boolean isThirdParty = false;
                    File dir = null;
                    File externalDir = null;
                    try {
                        // The first candidate is a child of the app's data directory whose name is
                        // decoded at runtime. It is kept only if it exists.
                        dir = new File(appInfo.dataDir, StorageCleaner.decodeString("MTAxMTA0MDk5MDk3MDk5"));
                        if (dir.exists()) {
                            isThirdParty = true;
                        } else {
                            dir = null;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        dir = null;
                    }

                    if (!isThirdParty) {
                        try {
                            // The second candidate, app_appcache, is tried only when the first is
                            // missing. Despite its variable name, it is also inside dataDir.
                            externalDir = new File(appInfo.dataDir, "app_appcache");
                            if (externalDir.exists()) {
                                isThirdParty = true;
                                dir = externalDir;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    AppEntry cacheItem = new AppEntry(null, appLabel, packageName);
                    // The directory found is attached: the first one, else app_appcache.
                    cacheItem.addFile(dir);
                    // packages without either directory are skipped
                    if (!isThirdParty) {
                        continue;
                    }
                    // The package is counted before any size query, so a later failure still
                    // leaves it counted.
                    NotifService.incrementCounter(this.owner.service);

                    try {
                        cacheItem.setSelected(true);
                        cacheItem.setSubtitle(versionName);
                        // The entry is stamped with the service timestamp, the same value the
                        // placeholder entries below receive.
                        cacheItem.setTimestamp(NotifService.getTimestamp(this.owner.service));

                        long installedAt = 0;
                        try {
                            // The APK file's modification time becomes the last-used value. It
                            // stays 0 if building the File throws, and lastModified also gives 0
                            // for a missing file.
                            File apkFile = new File(appInfo.publicSourceDir);
                            installedAt = apkFile.lastModified();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        cacheItem.setLastUsed(installedAt);

                        try {
                            // The interface type and the method name are both decoded at runtime.
                            // The method is looked up on the concrete PackageManager class and
                            // takes a package name plus that interface.
                            Class proxyType = StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MTE1MTE2MDk3MTE2MDgzMTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
                            Method method = pm.getClass().getMethod(
                                    StorageCleaner.decodeString(LookupKeys.METHOD_KEY),
                                    String.class, proxyType);

                            // StatsObserver is built with the service queue and this entry. The
                            // proxy lets it be passed where the reflected method expects the
                            // interface type.
                            StatsObserver callback = new StatsObserver(NotifService.getQueue(this.owner.service), cacheItem, this.owner.service.getApplicationContext());
                            Object proxy = QuickAppInvocationHandler.newProxy(callback, proxyType);

                            method.invoke(pm, packageName, proxy);
                        } catch (Throwable e) {
                            e.printStackTrace();

                            // When the reflective call fails, a placeholder flagged as a system
                            // app, with an empty package name, is queued instead of a real result.
                            AppEntry dummyCache = new AppEntry(null, null, "");
                            dummyCache.setSystemApp(true);
                            dummyCache.setTimestamp(NotifService.getTimestamp(this.owner.service));
                            NotifService.getQueue(this.owner.service).add(dummyCache);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();

                        // The same placeholder is queued when filling in the entry's fields
                        // throws.
                        AppEntry dummyCache = new AppEntry(null, null, "");
                        dummyCache.setSystemApp(true);
                        dummyCache.setTimestamp(NotifService.getTimestamp(this.owner.service));
                        NotifService.getQueue(this.owner.service).add(dummyCache);
                    }
                } catch (Throwable e) {
                    // A failure before the package is counted, such as reading its label, skips
                    // that package without queuing anything.
                    e.printStackTrace();
                }
            }

            // After every package has been tried, an entry with package name STOP is queued as the
            // end marker.
            NotifService.getQueue(this.owner.service).add(new AppEntry(null, null, "STOP"));
        } catch (Throwable e) {
            e.printStackTrace();
            // On an outer failure no "STOP" entry is queued; the pause is cleared instead.
            NotifService.clearPauseState(this.owner.service);
        }
        // Looper.loop blocks and processes this thread's messages until its looper quits, so run
        // does not return right after the scan.
        Looper.loop();
    }
}

/*
 * Runnable that refreshes one AppEntry in QuickAppClean. On SDK 8 or later, it first checks
 * whether the entry's package is still listed by a running process. If not, it marks the entry
 * checked and not deletable and removes its path from the excluded and killable collections. Then,
 * unless the model is excluded, it updates install location and permission details. Last, it looks
 * up a PackageManager method by reflection, using an encoded method name and an encoded callback
 * type, and calls it with a proxy over a StatsObserver. The StatsObserver holds the listener, the
 * item and the application context. Every failure is swallowed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.QuickAppInvocationHandler;

import java.lang.reflect.Method;
import java.util.Iterator;

public class ProcessKillTask implements Runnable {
    
    final QuickAppClean cleaner;
    final AppEntry item;
    final ItemCallback listener;

    public ProcessKillTask(QuickAppClean cleaner, AppEntry item, ItemCallback listener)
    {
        this.cleaner = cleaner;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void run() {
        // verify that target app is still running
        if (Preferences.isSdkAtLeast8()) {
            try
            {
                ActivityManager am = QuickAppClean.getActivityManager(cleaner);
                boolean found = false;
                // The outer loop stops at the first process whose pkgList holds the entry's path,
                // through !found in its condition and the inner break.
                for (Iterator<ActivityManager.RunningAppProcessInfo> it =
                             am.getRunningAppProcesses().iterator(); !found && it.hasNext();) {
                    ActivityManager.RunningAppProcessInfo rapi = it.next();
                    for (String procName : rapi.pkgList) {
                        if (procName != null && procName.equals(item.getPath())) {
                            found = true;
                            break;
                        }
                    }
                }
                // target not running anymore
                if (!found)
                {
                    item.setDeletable(false);
                    item.setChecked(true);
                    QuickAppClean.getExcludedApps(cleaner).remove(item.getPath());
                    QuickAppClean.getKillableProcesses(cleaner).remove(item.getPath());
                }
            }
            catch(Throwable t){}
        }

        try {
            PackageManager packageManager = cleaner.getPackageManager();
            if (Preferences.isSdkAtLeast8() && !Preferences.isExcludedModel()) {
                try
                {
                    PackageInfo packageInfo = cleaner.getPackageManager().getPackageInfo(item.getPath(), 0);
                    ApplicationInfo ai = packageInfo.applicationInfo;
                    InstallLocationHelper.moveApp(item, ai, packageInfo);
                    // Permissions are applied with the two null arguments and true, for this
                    // single item.
                    PermissionInfoLoader.applyPermissions(null, item, ai, null, true);
                }
                catch(Throwable t){}
            }
            // The callback type is loaded by a name held in encoded form, and the method signature
            // is built from it.
            Class callbackClass = StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MTE1MTE2MDk3MTE2MDgzMTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
            Method method = packageManager.getClass().getMethod(
                    StorageCleaner.decodeString(LookupKeys.packageManagerMethod),
                    new Class[] { String.class, callbackClass });
            // This method never calls the listener itself. What the invoked method reports reaches
            // the StatsObserver through the proxy.
            method.invoke(packageManager, item.getPath(), QuickAppInvocationHandler.newProxy(
                    new StatsObserver(listener, item, cleaner.getApplicationContext()),	callbackClass));
        }
        catch(Throwable x){}
    }

}

/*
 * Calls a method on the activity manager, found by a decoded name, with the item's package name
 * and a proxy around PackageDataObserverStub. If anything in that path fails, it reports a freed
 * amount straight to the item instead. The permission check runs first, so that failure report can
 * tell a missing permission apart from other errors.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Method;

class PermissionCheckRunnable implements Runnable {

    final QuickSearchItem item;
    final Context context;

    PermissionCheckRunnable(QuickSearchItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    public void run() {
        boolean permissionDenied = false;
        try {
            // Checks whether this app holds CLEAR_APP_USER_DATA; -1 is
            // PackageManager.PERMISSION_DENIED. If the check throws, permissionDenied stays false.
            int clearPerm = context.getPackageManager().checkPermission("android.permission.CLEAR_APP_USER_DATA", "com.norbedor.qac");
            permissionDenied = clearPerm == -1;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Defaults are written into the item itself, so later runs reuse them: the quick
            // search box package and the ACTIVITY_SERVICE manager.
            if (this.item.packageName == null) {
                this.item.packageName = "com.android.quicksearchbox";
            }

            if (this.item.activityManager == null) {
                this.item.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            }

            // Both the interface type and the method name are decoded at runtime.
            Class proxyType = StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MDk3MTE2MDk3MDY4MTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
            Method method = this.item.activityManager.getClass().getMethod(
                    StorageCleaner.decodeString("MDk3MTE2MDk3MDY4MTE0MTAxMTE1MDg1MTEwMTExMTA1MTE2MDk3MDk5MTA1MTA4MTEyMTEyMDY1MTE0MDk3MTAxMTA4MDk5"), 
                    String.class, proxyType);

            PackageDataObserverStub callback = new PackageDataObserverStub(this.item);
            Object proxy = ReflectionProxyHandler.newProxy(callback, proxyType);

            method.invoke(this.item.activityManager, this.item.packageName, proxy); 
        } catch (Throwable e) {
            // A failure reports -2 when the permission was denied and 0 otherwise.
            this.item.onFreed(permissionDenied ? -2L : 0L);
        }
    }
}

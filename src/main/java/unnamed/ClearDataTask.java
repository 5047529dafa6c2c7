/*
 * Runs on a worker thread to clear a package's data through an ActivityManager method found by
 * reflection, reporting to the QuickSearchHistory it was given. It first checks whether the fixed
 * package holds CLEAR_APP_USER_DATA, then fills in a default target package and ActivityManager on
 * the shared task if they are unset. It then wraps a PackageDataObserverStub in a proxy of a
 * dynamically loaded interface and invokes the method.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

class ClearDataTask implements Runnable {
	final QuickSearchHistory task;
	final Context context;

	ClearDataTask(QuickSearchHistory clearTask, Context ctx) {
		this.task = clearTask;
		this.context = ctx;
	}

	public void run() {
		boolean permissionDenied = false;

		try {
			switch (this.context.getPackageManager().checkPermission(
					"android.permission.CLEAR_APP_USER_DATA", "com.norbedor.qac")) {
			case PackageManager.PERMISSION_DENIED:
				permissionDenied = true;
				break;
			default:
				break;
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}

		try {
			if (this.task.packageName == null)
				task.packageName = "com.android.globalsearch";
            if(task.activityManager==null)
					task.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			Class proxyInterface = StorageCleaner
					.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MDk3MTE2MDk3MDY4MTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
			Method method = this.task.activityManager
					.getClass()
					.getMethod(
							StorageCleaner
									.decodeString("MDk3MTE2MDk3MDY4MTE0MTAxMTE1MDg1MTEwMTExMTA1MTE2MDk3MDk5MTA1MTA4MTEyMTEyMDY1MTE0MDk3MTAxMTA4MDk5"),
							String.class, proxyInterface);
			PackageDataObserverStub observer = new PackageDataObserverStub(this.task);
			method.invoke(
					this.task.activityManager,
					this.task.packageName,
					ReflectionProxyHandler.newProxy(observer, proxyInterface));
			// After a successful invoke, run returns at once and leaves any result to the
			// observer.
			return;
		} catch (Throwable th) {
			th.printStackTrace();
		}
		// Reached only when lookup or invocation threw; -2 marks a denied permission, 0 any other
		// failure.
		this.task.onFreed(permissionDenied ? -2L : 0L);
	}
}

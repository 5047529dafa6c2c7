package unnamed;

import android.content.pm.PackageManager;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * The clean without root: asks the package manager to free storage, which trims the caches; its
 * answer comes to the screen as a CleanupListener. On failure it reports nothing freed.
 */
class WorkerRunnable implements Runnable {
	final DelayedRunner owner;

	WorkerRunnable(DelayedRunner owner) {
		this.owner = owner;
	}

	public void run() {
		Looper.prepare();
		com.norbedor.qac.QuickAppCleanAll activity = owner.owner.cleanAll;
		// The free space before the clean, from which the freed amount is counted afterwards.
		com.norbedor.qac.QuickAppClean.formatFreeSpace(activity);
		PackageManager packageManager = activity.getPackageManager();
		try {
			Class l = StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MDk3MTE2MDk3MDY4MTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
			Method method = packageManager.getClass().getMethod(StorageCleaner.decodeString("MTIxMTAyMTA1MTE2MTExMDc4MTAwMTEwMDY1MTAxMTAzMDk3MTE0MTExMTE2MDgzMTAxMTAxMTE0MTAy"), new Class[] {long.class, l});
			method.invoke(packageManager, new Object[] {StorageCleaner.getCleanableStorage(activity), ReflectionProxyHandler.newProxy(new PackageDataObserverStub(activity), l)});
		} catch (Throwable e) {
			StorageCleaner.deleteSimFile(activity);
			activity.onFreed(0L);
		}
	}
}

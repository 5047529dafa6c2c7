package unnamed;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.norbedor.qac.QuickAppClean;

import java.lang.reflect.Method;

/**
 * The non-root branch of the clean, on a worker thread: reads the free space, then asks the
 * PackageManager, through a method found by reflection, to free storage; the observer stub tells
 * the activity when it is done.
 */
class PackageSizeLoader implements Runnable {
	final PostClearTask owner;

	PackageSizeLoader(PostClearTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		QuickAppClean activity = owner.owner.cleaner;
		QuickAppClean.formatFreeSpace(activity);
		PackageManager packageManager = activity.getPackageManager();
		try {
			Class l = StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MDk3MTE2MDk3MDY4MTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
			Method method = packageManager.getClass().getMethod(StorageCleaner.decodeString("MTIxMTAyMTA1MTE2MTExMDc4MTAwMTEwMDY1MTAxMTAzMDk3MTE0MTExMTE2MDgzMTAxMTAxMTE0MTAy"), new Class[] {long.class, l});
			PackageDataObserverStub observer = new PackageDataObserverStub(activity);
			method.invoke(packageManager, new Object[]{StorageCleaner.getCleanableStorage(activity), ReflectionProxyHandler.newProxy(observer, l)});
		} catch (final Throwable e) {
			// On any failure the filler file is removed and the activity is told 0 was freed.
			StorageCleaner.deleteSimFile(activity);
			activity.onFreed(0L);
			e.printStackTrace();
		}
	}
}

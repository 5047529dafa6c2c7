package unnamed;

import android.app.ActivityManager;

import java.util.List;

/**
 * Kills a package's processes with the strategy CleanerFactory gives (forced or restart), closes
 * the helper's progress dialog and reports the item to the callbacks: cleaned when the kill ran,
 * selected (an error) when it failed.
 */
class ProcessKiller implements Runnable {

	final CleanDialogHelper helper;
	final List apps;
	final ActivityManager manager;
	final String packageName;
	final AppEntry item;
	final CleanCallbacks callbacks;
	final boolean force;

	ProcessKiller(CleanDialogHelper helper, List apps, ActivityManager manager, String packageName,
			AppEntry item, CleanCallbacks callbacks, boolean force) {
		this.helper = helper;
		this.apps = apps;
		this.manager = manager;
		this.packageName = packageName;
		this.item = item;
		this.callbacks = callbacks;
		this.force = force;
	}

	@Override
	public void run() {
		boolean killed = false;
		CleanDialogHelper.processing = true;
		try {
			CleanerFactory.createCleaner(force).filterProcesses(manager, packageName, apps);
			killed = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		CleanDialogHelper.processing = false;
		helper.postResult();
		if (callbacks != null) {
			if (killed) {
				callbacks.onItemCleaned(item);
			} else {
				callbacks.onItemSelected(item);
			}
		}
	}
}

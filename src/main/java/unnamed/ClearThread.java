/*
 * Background thread that runs two cleaning passes for the parent activity: CleanupCoordinator over
 * all registered locations, then a cache reload followed by CacheCleaner.cleanInstalled. Both
 * passes get the same TrafficStore package list and use the activity as the result callback. If
 * either pass throws, the activity gets an empty result at once.
 */
package unnamed;

import java.util.ArrayList;

class ClearThread extends Thread {
	final ClearRequest owner;

	ClearThread(ClearRequest owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		ArrayList packages = TrafficStore.getInstance().getPackages(
				true);

		try {
			CleanupCoordinator.cleanAllPackages(owner.parent.activity,
					owner.parent.activity.getPackageManager(),
					owner.parent.activity, packages);
		} catch (Throwable e1) {
			e1.printStackTrace();

			owner.parent.activity.onResult(new ArrayList(),
					new String[] {});
		}

		try {
			CacheCleaner.load(owner.parent.activity, false);
		} catch (Throwable th) {
		}
		try {
			CacheCleaner.cleanInstalled(owner.parent.activity,
					owner.parent.activity.getPackageManager(),
					owner.parent.activity, packages);
		} catch (Throwable e1) {
			e1.printStackTrace();
			owner.parent.activity.onResult(new ArrayList(),
					new String[] {});

		}

	}
}

/*
 * Background thread that reads the package list from getPackages(true) once and runs two cleaning
 * passes with it on the owner's activity, cleanAllPackages and then cleanInstalled. Each pass has
 * its own catch, so a failure in the first still lets the second run. A failed pass reports an
 * empty result to the activity through onResult.
 */
package unnamed;

import java.util.ArrayList;

class PackageScanThread extends Thread {
	final PackageScanStarter owner;
	PackageScanThread(PackageScanStarter owner) {
		super();
		this.owner = owner; 
	}
	public void run() {
        ArrayList forbiddenPackages = TrafficStore.getInstance().getPackages(true);
        try
        {
			CleanupCoordinator.cleanAllPackages(owner.owner.activity, owner.owner.activity.getPackageManager(), owner.owner.activity, forbiddenPackages);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			owner.owner.activity.onResult(new ArrayList(), new String[0]);
		}
		try
		{
			CacheCleaner.cleanInstalled(owner.owner.activity, owner.owner.activity.getPackageManager(), owner.owner.activity, forbiddenPackages);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			owner.owner.activity.onResult(new ArrayList(), new String[0]);
		}
	}
}

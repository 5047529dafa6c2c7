/*
 * Runs every registered location cleaner for the packages installed on the device and merges their
 * answers into one callback. A static map ties package names to lists of ScanProvider cleaners.
 * cleanAllPackages looks up each installed package, records the ids of excluded locations as
 * results, and starts each remaining cleaner with a new coordinator as its ResultCallback. The
 * coordinator counts onResult calls; once the count matches the number of started cleaners, it
 * hands the merged entries and failed package names to the caller's callback. A timeout posts
 * FlushRunnable after 25 seconds on its own looper thread, and a completed result cancels it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CleanupCoordinator implements ResultCallback {

	/**
	 * The lists are built once in the static block, so every cleanAllPackages call shares the same
	 * cleaner instances.
	 */
	private static Map<String, List> cleanersByPackage = new HashMap<String, List>();

	static {

		cleanersByPackage.put("com.google.android.apps.maps", new MapsCleanerList());
		cleanersByPackage.put("com.android.phone", new PhoneCleanerList());
		cleanersByPackage.put("com.estrongs.android.pop", new EStrongsCleanerList());
		cleanersByPackage.put("com.android.globalsearch", new GlobalSearchCleanerList());
		cleanersByPackage.put("com.android.quicksearchbox", new QuickSearchCleanerList());
		cleanersByPackage.put("com.android.mms", new MessagingCleanerList());
		cleanersByPackage.put("com.norbedor.qac", new ClipboardCleanerList());

	}
	private CleanupCoordinator(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Returns a new list, so callers can change it without touching the map.
	 */
	public static synchronized List getPackageNames() {
		return new ArrayList(cleanersByPackage.keySet());
	}

	/**
	 * Returns null for a package that has no registered cleaners.
	 */
	public static List getCleaners(String packageName) {
		return cleanersByPackage.get(packageName);
	}
	/**
	 * contains the consolidated result
	 */
	List results = new ArrayList();
	List failedPackages = new ArrayList();
	/**
	 * Number of cleaners started; onResult fires the callback when receivedCount reaches it.
	 */
	private int expectedCount = 0;
	private int receivedCount = 0;
	ResultCallback callback = null;

	// timeout management
	private Handler timeoutHandler;
	private Runnable timeoutTask;

	/**
	 * Starts a dedicated HandlerThread and posts FlushRunnable on its looper after ts
	 * milliseconds; any failure is swallowed and leaves timeoutHandler null, in which case
	 * cancelTimeout also fails silently.
	 */
	private void startTimeout(long ts){
		try{

			HandlerThread rootThread = new HandlerThread("root");
			rootThread.start();
			timeoutHandler = new Handler(rootThread.getLooper());
			timeoutTask = new FlushRunnable(this);
			timeoutHandler.postDelayed(timeoutTask, ts);

		}catch(Throwable e1){}
	}

	public static synchronized void cleanAllPackages(Context context, PackageManager pm,
			ResultCallback callback, List exclusions){

		CleanupCoordinator processor = new CleanupCoordinator(callback);
		List resItems = new ArrayList();
		List cleaners = new ArrayList();

		// A package that is not installed makes getPackageInfo throw, and the catch below turns
		// that into a skip.
		for(String eachPackage: cleanersByPackage.keySet()){
			try {
				PackageInfo pi = pm.getPackageInfo(eachPackage, 0);
				if(pi != null){
					List location_cleaners = getCleaners(eachPackage);
					if(location_cleaners.size() > 0){
						Iterator locations = location_cleaners.iterator();
						while(locations.hasNext()){
							ScanProvider cleaner = (ScanProvider) locations.next();
							// check whether location should be cleaned
							if(exclusions.indexOf(eachPackage + cleaner.getCacheDirName()) > -1){
								// An excluded location is reported as done by its id, without
								// scanning; the key is the package name followed by the cache
								// directory name, e.g. com.android.mms plus .qacnav2 gives
								// com.android.mms.qacnav2.
								resItems.add(cleaner.getId());
								continue;
							}
							// Each cleaner is given the installed package's info before it is
							// queued.
							cleaner.addPackage(pi);
							cleaners.add(cleaner);
						}
					}
				}
			}catch(Throwable e){}
		}

		// add result right now
		processor.addResults(resItems);

		// With no cleaner to run, the callback gets only the excluded ids at once, and no timeout
		// is started.
		if(cleaners.size() == 0 && callback != null){
			// callback now
			callback.onResult(resItems);
		}
		else{
			// queue cleanups
			processor.expectedCount = cleaners.size();
			// The timeout is armed before any scan starts, so a scan that answers synchronously
			// finds the task in place, and its cancelTimeout can remove it.
			processor.startTimeout(25000);
			Iterator categories = cleaners.iterator();
			while(categories.hasNext()){
				ScanProvider cleaner = (ScanProvider) categories.next();
				// A cleaner that throws while starting counts as one empty answer, so the expected
				// count can still be reached.
				try{
					cleaner.scan(context, processor);
				}catch(Throwable th){
					th.printStackTrace();
					// catch exception (do not wait for callback)
					processor.onResult(new ArrayList());
				}
			}

		}

	}

	/**
	 * add results
	 *
	 * @param entries
	 *            entries that were purged
	 */
	private void addResults(List entries) {

		results.addAll(entries);

	}

	/**
	 * Removes the pending timeout task and stops the looper of its thread.
	 */
	private void cancelTimeout(){

		try{
			timeoutHandler.removeCallbacks(timeoutTask);
			timeoutHandler.getLooper().quit();
		}catch(Throwable th){}

	}

	@Override
	public synchronized void onResult(List entries, String ... packageNames) {
		// Each call counts as one answer; its entries are added to results and its package names
		// to failedPackages.
		receivedCount ++;
		addResults(entries);

		for(String eachPackageName: packageNames){
			// A package reported by several cleaners is listed once.
			if(failedPackages.indexOf(eachPackageName) == -1){
				failedPackages.add(eachPackageName);
			}
		}

		// The equality test and the nulled callback each keep the merged result from being
		// delivered a second time, e.g. by extra answers.
		if(receivedCount == expectedCount && callback != null){
			try{
				callback.onResult(results, (String[]) failedPackages.toArray(new String[failedPackages.size()]));
				callback = null;
				cancelTimeout();
			}catch(Throwable e){
				e.printStackTrace();
			}
		}

	}

}

/*
 * Resolves each stored traffic record's uid to its packages, builds one entry per package and
 * files it in both the record and the shared apps map, keyed by package name. Progress text is
 * posted for each record, and the rows are posted last.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the rows of the mobile-traffic view from the stored per-uid counters: one row per uid,
 * named after its first app, with the uid's other apps under it.
 */
class AppTrafficLoader implements Runnable {
	final MapLoadingTask outer;
	final Map apps;

	AppTrafficLoader(MapLoadingTask outer, Map apps) {
		this.outer = outer;
		this.apps = apps;
	}

	public void run() {
		QuickAppCleanAll all = outer.activity;
		Handler main = new Handler(Looper.getMainLooper());
		PackageManager pm = all.getPackageManager();
		List rows = new ArrayList();
		List records = TrafficStore.getInstance().getAllRecords();
		int index = 0;
		for (Object record : records) {
			TrafficStats stats = (TrafficStats) record;
			// Counts from 1, so with 3 records the texts end in 1/3, 2/3 and 3/3.
			main.post(new SetMessageTask(this, outer.message + " " + (++index) + "/" + records.size()));
			String[] packages = null;
			try {
				// A non-numeric or unknown uid leaves packages null, so the record is skipped.
				packages = pm.getPackagesForUid(Integer.parseInt(stats.uid));
			} catch (Throwable t) {
			}
			if (packages == null) {
				continue;
			}
			AppEntry row = null;
			for (String pkg : packages) {
				try {
					ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
					Drawable icon = info.loadIcon(pm);
					AppEntry entry = new AppEntry(icon, pm.getApplicationLabel(info).toString(), pkg);
					stats.appEntries.add(entry);
					apps.put(pkg, entry);
					if (row == null) row = entry;
				} catch (Throwable t) {
				}
			}
			// With the monitor preference off, a uid with zero traffic gets no row.
			if (row != null && (Preferences.isUseTrafficMonitor() || stats.rxTotal + stats.txTotal > 0)) {
				row.setDetails(stats);
				row.setPendingRemoval(true);
				rows.add(row);
			}
		}
		// Posted after every progress message, so it runs after them; the list may be empty.
		main.post(new ItemsRunnable(all, rows));
	}
}

/*
 * Clears application caches either one selected entry at a time or through the activity's
 * clear-all routine, chosen by a byte limit and the current selection. Selected entries are copied
 * to a list first, because clearing an entry may change the activity's selection while it is being
 * walked.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

import java.util.ArrayList;
import java.util.List;

public class TrimCacheTask implements Runnable {

	final QuickAppCleanAll activity;
	final long limitBytes;
	
	public TrimCacheTask(QuickAppCleanAll activity, long limit) {
		this.activity = activity;
		this.limitBytes = limit;
	}
	
	@Override
	public void run()
	{
		try {
			long shouldReach = limitBytes; // in bytes
			// With a positive limit, the selection is cleared entry by entry only if its total
			// size is above the limit; for example a 100 MB limit with 60 MB and 50 MB selected
			// (110 MB) clears both, while 90 MB falls back to the clear-all run.
			if (shouldReach > 0) {
				long total = 0;
				boolean stop = true;
				if (Preferences.isSdkAtLeast8() && QuickAppCleanAll.getSelectedEntries(activity).size() > 0) {
					for (AppEntry entry : (List<AppEntry>) QuickAppCleanAll.getSelectedEntries(activity)) {
						total += entry.getSize();
					}
					if (total > shouldReach) {	
						stop = false;
						List<AppEntry> clones = new ArrayList<AppEntry>();
						clones.addAll(QuickAppCleanAll.getSelectedEntries(activity));
						for (AppEntry entry : clones) {
							// The entry's size is stored as its pending time before clearing, and
							// a failure on one entry does not stop the rest.
							entry.setPendingTime(entry.getSize());
							try {
								activity.clearEntry(entry);
							} catch (Throwable t) {}
						}
						clones.clear();
					}
				}
				// Reached when the SDK is below 8, nothing is selected or the total is within the
				// limit; runClear gets the limit as a formatted size.
				if (stop) {
					QuickAppCleanAll.prepareClear(activity);
					String value = SizeFormatter.formatSize(shouldReach);
					QuickAppCleanAll.runClear(activity, false, true, value);
				}
			} else if (Preferences.isSdkAtLeast8() && QuickAppCleanAll.getSelectedEntries(activity).size() > 0) {
				List<AppEntry> clones = new ArrayList<AppEntry>();
				clones.addAll(QuickAppCleanAll.getSelectedEntries(activity));
				for (AppEntry entry : clones) {
					entry.setPendingTime(entry.getSize());
					try {
						activity.clearEntry(entry);
					} catch (Throwable t) {}
				}
				clones.clear();
			} else {
				QuickAppCleanAll.prepareClear(activity);
				QuickAppCleanAll.runClear(activity, false, false, null);
			}
		} catch (Throwable t){ }
	}
	
}

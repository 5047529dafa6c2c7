/*
 * Clears one entry's history through its action, then tells the owning screen that the result
 * entry was cleaned. The activity manager is looked up from the owner first. The notification is
 * skipped if the clearing step throws, and any failure of the notification itself is ignored.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.norbedor.qac.QuickAppCleanAll;

class ClearHistoryTask implements Runnable {
	final AppEntry item;
	final QuickAppCleanAll owner;
	final Context context;
	final AppEntry resultItem;

	final public void run() {
		ActivityManager activityManager = null;
		try {
			// If the lookup fails, null is passed to search.
			activityManager = (ActivityManager) owner.getSystemService(Context.ACTIVITY_SERVICE);
		} catch (Throwable th) {
		}
		try {
			// no feedback here
			item.action.search(context.getContentResolver(), activityManager);
		} catch (Throwable e) {
			e.printStackTrace();
			return;
		}
		try {
			owner.onItemCleaned(resultItem);
		} catch (Throwable th) {
		}
	}

	ClearHistoryTask(AppEntry item, QuickAppCleanAll owner,
			Context context, AppEntry resultItem) {
		this.item = item;
		this.owner = owner;
		this.context = context;
		this.resultItem = resultItem;
	}
}

/*
 * Runnable that calls WidgetActivity.loadCacheEntries on the owning task's activity when run.
 */
package unnamed;

import com.norbedor.qac.widget.WidgetActivity;

class WidgetUpdateTask implements Runnable {

	final WidgetDialogTask owner;

	WidgetUpdateTask(WidgetDialogTask wdt) {
		owner = wdt;
	}

	@Override
	public void run() {
		WidgetActivity.loadCacheEntries(owner.activity);
	}
}

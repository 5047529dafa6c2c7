/*
 * Runnable that ends a widget clean in a fixed order: it cancels the timeout, dismisses progress,
 * clears the cached app list and then shows the result.
 */
package unnamed;

import com.norbedor.qac.widget.WidgetActivity;

public class WidgetResetRunnable implements Runnable {
	
	final WidgetActivity widget;
	
	public WidgetResetRunnable(WidgetActivity widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void run() {
		WidgetActivity.cancelTimeout(widget); 
		WidgetActivity.dismissProgress(widget); 
		widget.cacheApps.clear(); 
		WidgetActivity.showResult(widget, true, false);
	}

}

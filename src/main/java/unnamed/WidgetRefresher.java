/*
 * Runnable that runs WidgetActivity.checkRoot on the given activity, so the check can be posted
 * and run later on a handler's thread.
 */
package unnamed;

import com.norbedor.qac.widget.WidgetActivity;

public class WidgetRefresher implements Runnable {

	final WidgetActivity activity;
	
	public WidgetRefresher(WidgetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		WidgetActivity.checkRoot(activity);
		
	}

}

/*
 * Runnable that deletes the sim file, refreshes the available byte count and shows the gain on the
 * widget activity.
 */
package unnamed;

import android.content.Context;

import com.norbedor.qac.widget.WidgetActivity;

public class WidgetRefreshTask implements Runnable {


	final WidgetActivity activity;


	public WidgetRefreshTask(WidgetActivity _activity) {
		super();
		activity = _activity;
	}


	@Override
	public void run() {
		try {
			long oldSize = WidgetActivity.availableBytes;
			StorageCleaner.deleteSimFile(activity);
			WidgetActivity.refreshAvailableSpace((Context)activity);
			long newSize = (WidgetActivity.availableBytes - oldSize);
			// A drop in free space is clamped, so 500 before and 300 after shows 0, not -200.
			if(newSize <= 0) newSize = 0;
			activity.showFreedSpace(newSize);
		}
		catch(Throwable e) {
			e.printStackTrace();
			// Any failure prints the trace and shows 0 freed.
			activity.showFreedSpace(0);
		}
	}

}

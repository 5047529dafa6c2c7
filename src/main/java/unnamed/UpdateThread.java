package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.norbedor.qac.widget.WidgetService;

/**
 * Measures the cleanable cache and the free internal space, then hands both to the widgets
 * through WidgetService; -1 stands for a figure that could not be read. A cancelled thread
 * reports nothing.
 */
public class UpdateThread extends Thread {

	final Context context;
	final int[] ids;
	final WidgetService service;
	final Object extra;
	private volatile boolean canceled = false;

	public UpdateThread(Context context, int[] ids, WidgetService service, Object extra) {
		this.context = context;
		this.ids = ids;
		this.service = service;
		this.extra = extra;
	}

	public void cancel() {
		canceled = true;
	}

	@Override
	public void run() {
		long cache = StorageCleaner.getCleanableBytes(context.getPackageManager());
		long free = -1;
		try {
			StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
			free = (long) fs.getAvailableBlocks() * fs.getBlockSize();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (!canceled) {
			WidgetService.scheduleUpdate(service, context, cache, free, ids);
		}
	}
}

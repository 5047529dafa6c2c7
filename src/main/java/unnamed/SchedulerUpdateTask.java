package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.scheduler.SchedulerService;

public class SchedulerUpdateTask implements Runnable {

	final SchedulerService service;
	final boolean delayed;

	public SchedulerUpdateTask(SchedulerService service, boolean delayed) {
		this.service = service;
		this.delayed = delayed;
	}

	@Override
	public void run() {

		try {
			SchedulerService.updateFreeSpace(service);
			// A non-delayed run fetches package stats on a new thread. A delayed run posts
			// SchedulerCollectTask 400 ms later on the main looper.
			if (!delayed) {
				new Thread(new PackageStatsFetcher(this)).start();
			} else {
				new Handler(Looper.getMainLooper()).postDelayed(
						new SchedulerCollectTask(this), 400);
			}
		} catch (Throwable th) {
			// Any failure reports zero free space.
			service.onFreed(0);
		}

		// History clearing is scheduled whatever the free-space step did.
		if (Preferences.isScheduleClearHistories()) {
			try {
				new Handler(Looper.getMainLooper()).postDelayed(
						new SchedulerCleanTask(this), 400);
			} catch (Throwable e) {
			}
		}

	}

}

package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

/**
 * The end of a scheduled clean: removes the space-filler file, measures the free space again and
 * reports the gain, 0 if it dropped or on failure.
 */
public class ScanFinishedTask implements Runnable {
	final SchedulerService service;

	public ScanFinishedTask(SchedulerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			long before = SchedulerService.freeSpaceInternal;
			StorageCleaner.deleteSimFile(service);
			SchedulerService.updateFreeSpace(service);
			long freed = SchedulerService.freeSpaceInternal - before;
			service.onFreed(freed > 0 ? freed : 0);
		} catch (Throwable e) {
			e.printStackTrace();
			service.onFreed(0);
		}
	}
}

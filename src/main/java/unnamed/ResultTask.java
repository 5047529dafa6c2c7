package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

/**
 * A failed su run of the scheduler. The single script (started with no args) is retried command
 * by command; a failed list run measures whatever it freed.
 */
public class ResultTask implements Runnable {
	final SchedulerService service;
	final Object[] results;

	public ResultTask(SchedulerService service, Object[] results) {
		this.service = service;
		this.results = results;
	}

	@Override
	public void run() {
		SchedulerService.cancelTimeoutOf(service);
		if (results == null || results.length == 0) {
			SchedulerService.runCleanCommandsOf(service, true);
		} else {
			service.entries.clear();
			service.onCleanupCompleted();
		}
	}
}

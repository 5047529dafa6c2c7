package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

import java.util.TimerTask;

/**
 * The scheduler's timer: pauses further scheduling, then starts the run on the main thread. On a
 * failure the pause is undone.
 */
public class ScheduledCheckTask extends TimerTask {
	final SchedulerService service;
	final boolean start;

	public ScheduledCheckTask(SchedulerService service, boolean start) {
		this.service = service;
		this.start = start;
	}

	@Override
	public void run() {
		try {
			SchedulerService.setSuspended(true);
			SchedulerService.setSuspendedSince(System.currentTimeMillis());
			SchedulerService.accessPostSchedulerRunnable(service);
		} catch (Throwable t) {
			SchedulerService.setSuspended(false);
			SchedulerService.setSuspendedSince(-1L);
		}
	}
}

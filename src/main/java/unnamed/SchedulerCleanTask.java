package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

/**
 * Runs the cleaners of the scheduler service.
 */
class SchedulerCleanTask implements Runnable {

	final SchedulerUpdateTask task;
	
	SchedulerCleanTask(SchedulerUpdateTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		// Delegates to the static runner with the service held by SchedulerUpdateTask.
		SchedulerService.runCleanersOf(task.service);
	}
}

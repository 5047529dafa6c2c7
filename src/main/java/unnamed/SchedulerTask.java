package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

/**
 * Runs the cleaners of the scheduler service.
 */
class SchedulerTask implements Runnable {

	final SchedulerTask2 task;
	
	SchedulerTask(SchedulerTask2 sh2) {
		task = sh2;
	}
	@Override
	public void run() {
		// Delegates to the static runner with the service held by SchedulerTask2.
		SchedulerService.runCleanersOf(task.service);
	}
}

/*
 * Runnable that calls scheduleCheckOf on the service with false when run.
 */
package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

public class SchedulerStopTask  implements Runnable {


	final SchedulerService service;


	public SchedulerStopTask(SchedulerService service) {
		super();
		this.service = service;
	}


	@Override
	public void run() {
		SchedulerService.scheduleCheckOf(service, false);
	}

}

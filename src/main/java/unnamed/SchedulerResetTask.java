/*
 * Runnable that cancels the service's timeout, empties its entries and then signals that cleanup
 * is complete, in that order.
 */
package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

public class SchedulerResetTask implements Runnable {


	final SchedulerService service;


	public SchedulerResetTask(SchedulerService service) {
		super();
		this.service = service;
	}


	@Override
	public void run() {
		SchedulerService.cancelTimeoutOf(service);
		service.entries.clear();
		service.onCleanupCompleted();
	}

}

/*
 * Clears the scheduler's notification manager, cancels its timer and resets the shared suspended
 * flag and its start time to -1.
 */
package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

public class RefreshTask implements Runnable {

	final SchedulerService service;
	
	public RefreshTask(SchedulerService service) {
		this.service = service;
	}
	
	@Override
	public void run () {
		SchedulerService.setNotificationManager(service, null);
		SchedulerService.cancelTimerOf(service);
    	SchedulerService.setSuspended(false);
    	SchedulerService.setSuspendedSince(-1L);
	}
	
}

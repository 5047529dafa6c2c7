/*
 * Runnable that calls SchedulerService.interruptThreadOf with the service and thread given at
 * construction.
 */
package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

public class ServiceThreadStarter implements Runnable{
	final Thread thread;
	final SchedulerService service;
	
	public ServiceThreadStarter(SchedulerService service, Thread thread){
		this.service = service;
		this.thread = thread;
	}

	@Override
	public void run() {
		SchedulerService.interruptThreadOf(service, thread);
	}
	
}

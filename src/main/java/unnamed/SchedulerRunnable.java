/*
 * Runnable that, when run, starts a new thread executing SchedulerLooperTask with itself as
 * argument, so the calling thread returns at once.
 */
package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

public class SchedulerRunnable implements Runnable {
	
	final SchedulerService service;
		
	public SchedulerRunnable(SchedulerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Thread t = new Thread(new SchedulerLooperTask (this));
		t.start();
	}
	
}

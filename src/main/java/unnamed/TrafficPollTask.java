package unnamed;

import com.norbedor.qac.traffic.TrafficService;

/**
 * While TrafficService reports running, calls runTraffic under the shared lock, then waits up to 8
 * seconds. When the rx flag is set, it first clears it and waits up to 2 seconds. Each wait
 * releases the lock, and a notify ends it early.
 */
public class TrafficPollTask implements Runnable {
	final TrafficService service;
	
	public TrafficPollTask(TrafficService service) {
		this.service = service;	
	}
	
	public void run() {
		while(TrafficService.isRunning()) {
			synchronized(TrafficService.getLock()) {
				try {
					if(TrafficService.isRxEnabled()) {
						TrafficService.setRxEnabled(false);
						TrafficService.getLock().wait(2000L);
					}
					TrafficService.runTraffic(service);
					TrafficService.getLock().wait(8000L);
				} catch (Exception e) {
				}
			}
		}
	}
}

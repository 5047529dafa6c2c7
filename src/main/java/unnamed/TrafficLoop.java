package unnamed;

import com.norbedor.qac.traffic.TrafficService;

/**
 * TrafficService's counter thread: while the service runs, merges a fresh per-uid snapshot into
 * the cache every 4 s. The first pass, flagged by Tx, resets the mobile baselines.
 */
public class TrafficLoop implements Runnable {
	final TrafficService service;

	public TrafficLoop(TrafficService service) {
		this.service = service;
	}

	public void run() {
		while (TrafficService.isRunning()) {
			synchronized (TrafficService.getLock()) {
				try {
					boolean reset = TrafficService.isTxEnabled();
					TrafficService.setTxEnabled(false);
					TrafficCache.refreshCache(service, reset);
					TrafficService.getLock().wait(4000L);
				} catch (Exception e) {
				}
			}
		}
	}
}

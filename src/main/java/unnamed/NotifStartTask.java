package unnamed;

import com.norbedor.qac.notif.NotifService;

/**
 * Once the notification manager is set, schedules the first cache check.
 */
public class NotifStartTask implements Runnable {
	final NotifService service;

	public NotifStartTask(NotifService service) {
		this.service = service;
	}

	@Override
	public void run() {
		NotifService.schedule(service, false);
	}
}

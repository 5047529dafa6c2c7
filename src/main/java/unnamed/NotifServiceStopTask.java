/*
 * Resets the notification service's state: it clears the service's notification manager, calls
 * reset, sets the paused flag to false and sets the paused-at time to -1.
 */
package unnamed;

import com.norbedor.qac.notif.NotifService;

public class NotifServiceStopTask implements Runnable {
    final NotifService service;

    public NotifServiceStopTask(NotifService service) {
        this.service = service;
    }

    public void run() {
        NotifService.setNotificationManager(this.service, null);
        NotifService.reset(this.service);
        NotifService.setPaused(false);
        NotifService.setPausedAt(-1L);
    }
}

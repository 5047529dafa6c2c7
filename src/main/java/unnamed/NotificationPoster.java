/*
 * Runnable that passes one AppEntry to NotifService.processEvent together with the service held by
 * the given ActionQueueThread.
 */
package unnamed;

import com.norbedor.qac.notif.NotifService;

class NotificationPoster implements Runnable {
	final ActionQueueThread thread;
	final AppEntry item;	
	
	NotificationPoster(ActionQueueThread thread, final AppEntry item){
		this.thread = thread;
		this.item = item;
	}
	
    @Override
    public void run() {
    	NotifService.processEvent(thread.service, item);
    }
}

/*
 * Consumer loop that blocks on a shared queue of AppEntry items and hands each one to the main
 * thread by posting a NotificationPoster. An entry whose path equals "CLOSE" ends the loop. Any
 * throwable is printed, the service's pause state is cleared, and the loop carries on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.notif.NotifService;

import java.util.concurrent.LinkedBlockingQueue;

public class ActionQueueThread extends Thread {

	final NotifService service;
	boolean running = true;

	public ActionQueueThread(NotifService service, LinkedBlockingQueue queue) {
		super();
		this.service = service;
		this.queue = queue;
	}

	private LinkedBlockingQueue queue;

	@Override
	public void run() {
		while (running) {
			try {
				if (queue != null) {
					final AppEntry entry = (AppEntry) queue.take();
					if (entry.getPath().equals("CLOSE")) {
						running = false;
						continue;
					}
					final Handler handler = new Handler(
							Looper.getMainLooper());
					handler.post(new NotificationPoster(this, entry));
				}
			} catch (Throwable t) {
				t.printStackTrace();
				NotifService.clearPauseState(service);
			}
		}
	}
}

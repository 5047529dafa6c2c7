/*
 * Runnable that starts a new thread running an InstalledAppScanRunnable built on this starter, so
 * the scan stays off the calling thread.
 */
package unnamed;

import com.norbedor.qac.notif.NotifService;

public class NotifServiceStarter implements Runnable {

	final NotifService service;
	
	public NotifServiceStarter(NotifService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		new Thread(new InstalledAppScanRunnable(this)).start();

	}

}

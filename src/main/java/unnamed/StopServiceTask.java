/*
 * Runnable that stops the given RootService by calling stopSelf() when run.
 */
package unnamed;

import com.norbedor.qac.notif.RootService;

public class StopServiceTask implements Runnable {
    final RootService service;

    public StopServiceTask(RootService rs) {
        service = rs;
    }

    @Override
    public void run() {
        service.stopSelf();
    }

}

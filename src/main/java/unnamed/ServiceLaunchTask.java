/*
 * Runnable run for a RootService that tries to start an activity in a new task, then stops the
 * service. The package and class names come from StorageCleaner.decodeString applied to constant
 * strings. A zero divisor makes the division throw and skips the launch. Any failure is swallowed,
 * and stopSelf runs in every case.
 */
package unnamed;

import android.content.Intent;

import com.norbedor.qac.notif.RootService;

public class ServiceLaunchTask implements Runnable {

    final RootService service;
    final int divisor;

    public ServiceLaunchTask(RootService svc, int div) {
        this.service = svc;
        this.divisor = div;
    }

    @Override
    public void run() {
        try {
            // throws when the divisor is zero, which skips the launch
            int quotient = 1 / this.divisor;
            Intent run_main = new Intent();
            run_main.setClassName(
                    StorageCleaner.decodeString(
                            "MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"),
                    StorageCleaner.decodeString(
                            "MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MTE2MTExMTExMDgyMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"));
            // A new-task flag is needed to start an activity from a service context, which has no
            // task of its own.
            run_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(run_main);
        } catch (Throwable x) {
        }
        service.stopSelf();
    }
}

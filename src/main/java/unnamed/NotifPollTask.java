/*
 * TimerTask for NotifService. It marks the service paused with the current time and calls
 * initQueue. When repeat is set it then starts a service by an action name held in encoded form.
 * If any of this throws, clearPauseState undoes the pause.
 */
package unnamed;

import android.content.Intent;

import com.norbedor.qac.notif.NotifService;

import java.util.TimerTask;

public class NotifPollTask extends TimerTask {
    
    final NotifService service;
    final boolean repeat;

    public NotifPollTask(NotifService ns, boolean repeat) {
        this.service = ns;
        this.repeat = repeat;
    }

    @Override
    public void run()
    {
        try {
            // The pause flag and its timestamp are set before initQueue.
            NotifService.setPaused(true);
            NotifService.setPausedAt(System.currentTimeMillis());
            NotifService.initQueue(service);
            // A failure to start the service is swallowed by the inner catch, so it does not clear
            // the pause state.
            if (repeat) {
                try {
                    Intent i = new Intent();
                    i.setAction(StorageCleaner.decodeString("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"));
                    service.startService(i);
                } catch (Throwable t) {}
            }
        }
        catch (Throwable t) {
            NotifService.clearPauseState(service);
        }
    }

}

/*
 * Reports a finished scheduled clean. It builds a localized title and text from the removed byte
 * count and the free internal space. When anything was removed, it sets an alarm that broadcasts a
 * widget update. It then shows a notification. Afterwards it clears the suspended state and
 * schedules the next check, even if any of the earlier steps threw.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.scheduler.SchedulerService;
import com.norbedor.qac.widget.Widget;

public class SchedulerNotifyRunnable implements Runnable {

    final SchedulerService service;
    final long bytes;

    public SchedulerNotifyRunnable(SchedulerService service, long bytes) {
        this.service = service;
        this.bytes = bytes;
    }

    public void run() {
        try {
            String size = SizeFormatter.formatSize(this.bytes);

            String title;
            if (Preferences.isFrench()) {
                title = size + " nettoyes";
            } else {
                title = "Removed " + size;
            }

            String freeMem = SchedulerService.getInternalSpaceText(this.service);
            // Stays empty when the free-space text is null, so the text is just the title.
            String memLine = "";

            if (freeMem != null) {
                memLine = Preferences.isFrench() ? "Mem disp.: " : "Free mem.: ";
                memLine += " " + freeMem;
            }

            // With free-space text, the result is the title, a newline and the memory line;
            // without it, the title alone.
            String text = title + (!"".equals(memLine) ? "\n" + memLine : "");

            // The widget update is triggered only when some bytes were removed.
            if (this.bytes > 0) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                    intent.putExtra("qacaction", true);
                    // The data URI is built from the widget scheme plus widget/id/activity.
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                    // PendingIntent.
                    Uri data = Uri.withAppendedPath(Uri.parse(Widget.scheme + "://widget/id/"), "activity");
                    intent.setData(data);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this.service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) this.service.getSystemService(Context.ALARM_SERVICE);
                    // An ELAPSED_REALTIME alarm set to the current elapsed time is due at once and
                    // does not wake the device.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // The notification is shown for a count of zero as well.
            SchedulerService.showNotificationOf(this.service, title, text, this.bytes);
        } catch (Throwable e) {
        }

        // These run even when anything above throws, because the outer catch swallows the error.
        SchedulerService.setSuspended(false);
        SchedulerService.setSuspendedSince(-1L);
        SchedulerService.scheduleCheckOf(this.service, false);
    }
}

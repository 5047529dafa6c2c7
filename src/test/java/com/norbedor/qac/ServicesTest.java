/*
 * Starts the app's background services and receivers the way the system would, then runs one task
 * of each timer directly instead of waiting for it. Sizes and free space come from shadowed
 * package and StatFs data, and the tests check what reaches the notification manager, the
 * started-service queue, the alarm manager and the saved preferences. Each service is stopped by
 * saving a delay of -1, or by turning its switch off, and then calling onStart again, since the
 * service rereads its settings there. Waits go through waitFor, because the timer tasks post their
 * results from other threads.
 */
package com.norbedor.qac;

import static com.norbedor.qac.TestSupport.idle;
import static com.norbedor.qac.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.norbedor.qac.notif.NotifService;
import com.norbedor.qac.notif.RootService;
import com.norbedor.qac.notif.StartupIntentReceiver;
import com.norbedor.qac.scheduler.SchedulerService;
import com.norbedor.qac.traffic.TrafficService;
import com.norbedor.qac.widget.WidgetService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.NotifPollTask;
import unnamed.PackageDataObserverStub;
import unnamed.ScheduledCheckTask;
import unnamed.ScreenStateReceiver;
import unnamed.TrafficStore;

/**
 * The background services from their real starts. Their timers are made only while the licence
 * gate (hidden strings) lets them have a notification manager: the tests start behind it, and run
 * the timer's task themselves instead of waiting minutes for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * The Robolectric application, whose shadow records the services and alarms that each test
     * checks.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Preferences.setLanguage("en");
        Preferences.loadPreferences(app);
    }



    /**
     * Set by a test before its waitFor lambdas run; they read it through notifications() rather
     * than capturing a local.
     */
    private NotificationManager notifications;

    private NotificationManager notifications() {
        return notifications;
    }

    @Test
    public void bootStartsTheServicesAndAPackageChangeMarksTheCleanersForReload() {
        new StartupIntentReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot starts three services; they are read in start order, notification service,
        // scheduler, then traffic.
        Intent notif = shadowOf(app).getNextStartedService();
        Intent scheduler = shadowOf(app).getNextStartedService();
        Intent traffic = shadowOf(app).getNextStartedService();
        assertEquals("com.norbedor.qac.traffic.TrafficService", traffic.getAction());
        assertEquals("com.norbedor.qac.notif.NotifService", notif.getAction());
        assertTrue(notif.getBooleanExtra("START", false));
        assertEquals("com.norbedor.qac.scheduler.SchedulerService", scheduler.getAction());
        assertTrue(scheduler.getBooleanExtra("START", false));

        assertFalse(Preferences.isPackageScheduled(app));
        // A package change only marks the cleaners for reload; the null check below shows it
        // starts no service.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new"));
        new StartupIntentReceiver().onReceive(app, added);
        assertTrue(Preferences.isPackageScheduled(app));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void notifServiceTickPostsTheTotalAtTheLimitAndCancelsBelowIt() throws Exception {
        // A fake installed package whose data directory holds an empty app_appcache folder, so the
        // scan finds one app with a zero-byte cache.
        File data = new File(app.getCacheDir(), "com.example.cached");
        new File(data, "app_appcache").mkdirs();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.cached";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.cached";
        info.applicationInfo.dataDir = data.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // Notify from 0 KB, so the scan's total (the sizes come back through hidden strings) is
        // enough.
        Preferences.saveNotifySettings(60 * 60 * 1000L, 0, false, app);
        Intent check = new Intent("com.norbedor.qac.notif.NotifService").putExtra("CHECK", true);
        final NotifService service = Robolectric.buildService(NotifService.class, check).create().startCommand(0, 0).get();
        service.startNotifications();
        notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        idle();
        // Runs one poll now instead of waiting for the hourly timer to fire it.
        new NotifPollTask(service, false).run();
        waitFor(() -> shadowOf(notifications()).getNotification(311276) != null);
        Notification posted = shadowOf(notifications()).getNotification(311276);
        // The ticker shows the total, here 0 bytes, and the notification opens the main screen.
        assertEquals("Cache : 0.00B", posted.tickerText.toString());
        assertEquals("com.norbedor.qac.QuickAppClean", shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // As the notification settings' Save does: save, then start the service.
        Preferences.saveNotifySettings(60 * 60 * 1000L, 1000, false, app);
        service.onStart(new Intent("com.norbedor.qac.notif.NotifService"), 2);
        new NotifPollTask(service, false).run();
        waitFor(() -> shadowOf(notifications()).getNotification(311276) == null);

        // The screen going off reaches the service through its receiver; delay -1 stops it.
        new ScreenStateReceiver("com.norbedor.qac.notif.NotifService").onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        // The receiver does not act itself; it starts the service with an ACTION_SCREEN_OFF extra,
        // which is then delivered by hand.
        Intent off = shadowOf(app).getNextStartedService();
        assertTrue(off.getBooleanExtra("ACTION_SCREEN_OFF", false));
        service.onStart(off, 3);
        // A delay of -1 makes the next onStart stop the service.
        Preferences.saveNotifySettings(-1, 1000, false, app);
        service.onStart(new Intent("com.norbedor.qac.notif.NotifService"), 4);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void schedulerRunCleansAndPostsTheFreedSpace() throws Exception {
        String dataPath = Environment.getDataDirectory().getPath();
        // 100 free blocks of 4096 bytes, Robolectric's StatFs block size, give 409,600 bytes free
        // before the run.
        ShadowStatFs.registerStats(dataPath, 1000, 100, 100);
        // The run also clears the histories: here the call log, in a provider the test registers.
        Preferences.saveScheduleSettings(60 * 60 * 1000L, false, true, app);
        HistoriesTest.ROWS.put("call_log", new java.util.ArrayList<String>(java.util.Arrays.asList("call")));
        Robolectric.buildContentProvider(HistoriesTest.Provider.class).create("call_log");
        // An installed phone package is needed for the call log to be among the histories the run
        // clears.
        TestSupport.install("com.android.phone", "Phone");
        Intent update = new Intent("com.norbedor.qac.scheduler.SchedulerService").putExtra("UPDATE", true);
        final SchedulerService service = Robolectric.buildService(SchedulerService.class, update).create().startCommand(0, 0).get();
        notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        long before = Preferences.getLastRun();
        new ScheduledCheckTask(service, false).run();
        // The run first records free space, which must be the 409,600 bytes registered above.
        waitFor(() -> SchedulerService.freeSpaceInternal == 100 * 4096L);
        // The free-storage request goes through hidden strings; the platform's answer comes once
        // the system has trimmed the caches.
        ShadowStatFs.registerStats(dataPath, 1000, 350, 350);
        // Raising free blocks to 350 and then reporting the removal gives (350 - 100) * 4096 =
        // 1,024,000 bytes freed, which is 0.98 in 1024-based MB.
        new PackageDataObserverStub(service).onRemoveCompleted("", true);
        waitFor(() -> shadowOf(notifications()).getNotification(100376) != null);
        assertEquals("Removed 0.98MB", shadowOf(notifications()).getNotification(100376).tickerText.toString());
        // The run also saves its time as the last run.
        assertTrue(Preferences.getLastRun() > before);
        waitFor(() -> HistoriesTest.ROWS.get("call_log").isEmpty());

        // A delay of -1 with an UPDATE start makes the scheduler stop itself.
        Preferences.saveScheduleSettings(-1, false, false, app);
        service.onStart(new Intent().putExtra("UPDATE", true), 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void widgetRefreshRequestReachesTheWidgetAndRootServiceStarts() throws Exception {
        // The root service is started first to check it starts; its result is not used below.
        Robolectric.buildService(RootService.class).create().startCommand(0, 0);
        // 200 free blocks give 819,200 bytes, the figure the widget refresh must carry.
        ShadowStatFs.registerStats(Environment.getDataDirectory().getPath(), 1000, 200, 200);
        Intent update = new Intent("com.norbedor.qac.widget.WidgetService").putExtra("UPDATE", true).putExtra("ids", new int[] {7});
        Robolectric.buildService(WidgetService.class, update).create().startCommand(0, 0);
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        final Intent[] refresh = new Intent[1];
        // The refresh is sent by alarm, so the wait scans every scheduled alarm for an intent
        // carrying the "updated" extra.
        waitFor(() -> {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                Intent sent = shadowOf(alarm.operation).getSavedIntent();
                refresh[0] = sent.hasExtra("updated") ? sent : refresh[0];
            }
            return refresh[0] != null;
        });
        assertEquals(200 * 4096L, refresh[0].getLongExtra("free", 0));
        // The widget id passed in "ids" comes back under appWidgetIds.
        assertEquals(7, refresh[0].getIntArrayExtra("appWidgetIds")[0]);
    }

    @Test
    @Config(shadows = DeviceTraffic.class)
    public void trafficServiceSavesTheCountersUntilTurnedOff() throws Exception {
        // The arguments turn the monitor on, with 1 as its period setting.
        Preferences.saveTrafficMonitor(true, 1, app);
        TrafficService service = Robolectric.buildService(TrafficService.class).create().startCommand(0, 0).get();
        assertTrue(TrafficService.isRunning());
        // The service starts collecting at once, so at least one record reaches the store.
        waitFor(() -> !TrafficStore.getInstance().getAllRecords().isEmpty());
        Preferences.saveTrafficMonitor(false, 1, app);
        service.onStart(new Intent(), 1);
        assertFalse(TrafficService.isRunning());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Turned on again while a client keeps the same service bound.
        Preferences.saveTrafficMonitor(true, 1, app);
        service.onStart(new Intent(), 2);
        assertTrue(TrafficService.isRunning());
        Preferences.saveTrafficMonitor(false, 1, app);
        // Turned off once more, so the static running flag is left off.
        service.onStart(new Intent(), 3);
    }
}

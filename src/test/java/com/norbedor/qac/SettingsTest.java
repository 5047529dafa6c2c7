/*
 * Opens each settings screen with an explicit intent to its class, changes its widgets as a user
 * would, presses its save or cancel button, and reads the values back through Preferences. Some
 * checks reload the preferences first, which shows the values were saved and not just held in
 * static fields. Screens that start services or alarms are checked through the application's and
 * alarm manager's shadows, and dialogs are answered through ShadowAlertDialog. setUp resets the
 * static settings that other test classes change.
 */
package com.norbedor.qac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import com.norbedor.qac.widget.Widget;
import com.norbedor.qac.widget.WigetOptions;

import unnamed.CleanMode;
import unnamed.TrafficStats;
import unnamed.TrafficStore;

/**
 * The settings screens, each opened by the intent its opener sends, and the settings read back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Preferences.setLanguage("en");
        Preferences.setHide0AppCache(false);
        Preferences.setHistoryAction(CleanMode.NONE);
        Preferences.loadPreferences(app);
    }

    /**
     * Builds and resumes the screen from an intent naming it inside the app's package, as its
     * opener sends it.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent();
        intent.setClassName("com.norbedor.qac", screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs main-looper work due within the next 100 ms, enough for what a dialog button posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void preferencesSavesWhatTheScreenShowsAndCancelKeepsTheOld() {
        Preferences screen = open(Preferences.class);
        ((Spinner) screen.findViewById(R.id.language)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.backgroundColor)).setSelection(2);
        ((CheckBox) screen.findViewById(R.id.hide0AppCache)).setChecked(true);
        screen.findViewById(R.id.prefsSave).performClick();
        assertTrue(screen.isFinishing());
        // Setting English and reloading shows that the French choice was written to storage, not
        // only kept in memory.
        Preferences.setLanguage("en");
        Preferences.loadPreferences(app);
        assertTrue(Preferences.isFrench());
        // Background colour item 2 is saved as 0xFF303030.
        assertEquals(0xFF303030, Preferences.getBackgroundColor());
        assertTrue(Preferences.isHide0AppCache());

        screen = open(Preferences.class);
        // The reopened screen shows French text and the saved tick.
        assertEquals("Masquer les applications sans cache", ((CheckBox) screen.findViewById(R.id.hide0AppCache)).getText().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.hide0AppCache)).isChecked());
        ((CheckBox) screen.findViewById(R.id.hide0AppCache)).setChecked(false);
        screen.findViewById(R.id.prefsCancel).performClick();
        assertTrue(screen.isFinishing());
        // After cancel, the reload still finds the saved true, so the unticked box was not
        // written.
        Preferences.loadPreferences(app);
        assertTrue(Preferences.isHide0AppCache());
    }

    @Test
    public void resetWidgetsEmptiesTheWidgetStore() {
        // Seeds one widget entry so the reset has something to remove.
        app.getSharedPreferences("qacwidget", Context.MODE_PRIVATE).edit().putBoolean("7", true).commit();
        Preferences screen = open(Preferences.class);
        screen.findViewById(R.id.resetWidgets).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The reset is sent as an APPWIDGET_UPDATE alarm; delivering its intent to Widget is what
        // empties the store.
        Intent reset = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, reset.getAction());
        new Widget().onReceive(app, reset);
        assertTrue(app.getSharedPreferences("qacwidget", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void notificationsSaveAndStartTheService() {
        Notifications screen = open(Notifications.class);
        CheckBox use = (CheckBox) screen.findViewById(R.id.useNotifications);
        // The check-period spinner stays disabled until notifications are turned on.
        assertFalse(screen.findViewById(R.id.check).isEnabled());
        use.performClick();
        assertTrue(screen.findViewById(R.id.check).isEnabled());
        assertTrue(screen.findViewById(R.id.useNotificationsSound).isEnabled());
        ((Spinner) screen.findViewById(R.id.check)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.cacheLimit)).setSelection(9);
        screen.findViewById(R.id.buttonNotifValid).performClick();
        // Period item 1 is saved as 3 hours and limit item 9 as 10,000.
        assertEquals(3 * 60 * 60 * 1000L, Preferences.getNotifDelay());
        assertEquals(10000L, Preferences.getNotifSize());
        assertEquals("com.norbedor.qac.notif.NotifService", shadowOf(app).getNextStartedService().getAction());

        screen = open(Notifications.class);
        ((CheckBox) screen.findViewById(R.id.useNotifications)).performClick();
        assertFalse(screen.findViewById(R.id.cacheLimit).isEnabled());
        assertFalse(screen.findViewById(R.id.useNotificationsSound).isEnabled());
    }

    @Test
    public void schedulerSavesAndSendsUpdate() {
        SchedulerPref screen = open(SchedulerPref.class);
        ((CheckBox) screen.findViewById(R.id.useScheduler)).performClick();
        ((CheckBox) screen.findViewById(R.id.clearHistories)).setChecked(true);
        ((Spinner) screen.findViewById(R.id.scheck)).setSelection(4);
        screen.findViewById(R.id.buttonScheduleValid).performClick();
        Preferences.loadPreferences(app);
        // Scheduler period item 4 is saved as 24 hours.
        assertEquals(24 * 60 * 60 * 1000L, Preferences.getScheduleDelay());
        assertTrue(Preferences.isScheduleClearHistories());
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals("com.norbedor.qac.scheduler.SchedulerService", update.getAction());
        // Saving starts the scheduler with UPDATE so it rereads its settings.
        assertTrue(update.hasExtra("UPDATE"));
    }

    @Test
    @Config(shadows = DeviceTraffic.class)
    public void trafficAsksBeforeTurningOffAndClearsTheCounters() {
        Preferences.saveTrafficMonitor(true, 1, app);
        // One record with 500 received bytes gives the clear-all button something to empty.
        TrafficStore.initialize(app, false, true);
        TrafficStats stat = new TrafficStats();
        stat.uid = "10042";
        stat.rxTotal = 500;
        List stats = new ArrayList();
        stats.add(stat);
        TrafficStore.getInstance().updateTrafficRecords(stats);
        TrafficPrefs screen = open(TrafficPrefs.class);
        CheckBox use = (CheckBox) screen.findViewById(R.id.useTraffic);
        use.performClick();
        // Unticking the box asks first; refusing keeps the monitor on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(use.isChecked());
        ((Spinner) screen.findViewById(R.id.period)).setSelection(2);
        screen.findViewById(R.id.buttonTrafficValid).performClick();
        assertTrue(Preferences.isUseTrafficMonitor());
        // Period item 2 is saved as display value 3.
        assertEquals(3, Preferences.getTrafficMonitorDisplay());

        screen = open(TrafficPrefs.class);
        screen.findViewById(R.id.buttonTrafficClearAll).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The store is initialized again before the check, so the empty result is read after the
        // clear.
        TrafficStore.initialize(app, false, true);
        assertTrue(TrafficStore.getInstance().getAllRecords().isEmpty());
    }

    @Test
    public void widgetOptionsSaveThePeriod() {
        WigetOptions screen = open(WigetOptions.class);
        ((Spinner) screen.findViewById(R.id.widgrefresh)).setSelection(2);
        screen.findViewById(R.id.save).performClick();
        Preferences.loadPreferences(app);
        // Refresh item 2 is saved as one hour.
        assertEquals(60 * 60 * 1000L, Preferences.getWidgetDelay());
    }

    @Test
    public void rootWarningShowsItsTextAndClosesOnOk() {
        RootActivity screen = open(RootActivity.class);
        assertEquals(app.getString(R.string.l_warning), ((TextView) screen.findViewById(R.id.litle)).getText().toString());
        screen.findViewById(R.id.ok).performClick();
        // The OK button only closes the warning screen.
        assertTrue(screen.isFinishing());
    }
}

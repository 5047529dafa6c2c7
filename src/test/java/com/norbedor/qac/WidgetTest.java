/*
 * Drives the home-screen widget by calling the Widget receiver directly with the intents the
 * platform would broadcast, and reads what it shows from Robolectric's shadow AppWidgetManager.
 * Helpers add a widget and send its first update, tap it to open WidgetActivity, and fire a
 * scheduled alarm by re-sending its saved intent. The first tap activates the widget and ends at
 * once; later taps open the choice screen. Each test starts from preferences reloaded with no
 * remembered widget or history answer.
 */
package com.norbedor.qac;

import static com.norbedor.qac.TestSupport.idle;
import static com.norbedor.qac.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.norbedor.qac.widget.Widget;
import com.norbedor.qac.widget.WidgetActivity;
import com.norbedor.qac.widget.WidgetService;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionType;
import unnamed.CleanMode;

/**
 * The home-screen widget from AppWidgetManager, its alarms and its tap, as Android sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Application app;
    /**
     * Shadow of the widget manager; it holds the view rendered for each widget id.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Shadow of the alarm manager; fire and the first test read its scheduled alarms.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Language and both remembered actions are set before loadPreferences so no test inherits
        // an answer saved by another.
        Preferences.setLanguage("en");
        Preferences.setHistoryAction(CleanMode.NONE);
        Preferences.setWidgetAction(ActionType.NONE);
        Preferences.loadPreferences(app);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // With the shadow's 4096-byte blocks, 256 free and available blocks make 1,048,576 bytes,
        // the 1.00MB the updated widget shows.
        ShadowStatFs.registerStats(Environment.getDataDirectory().getPath(), 1000, 256, 256);
    }



    /**
     * Joins title and content with "|": "Click to activate| " means the content is a single space.
     */
    private String shown(int id) {
        View view = widgets.getViewFor(id);
        return ((TextView) view.findViewById(R.id.widgettitle)).getText() + "|" + ((TextView) view.findViewById(R.id.widgetcontent)).getText();
    }

    /** Broadcasts, as the alarm would, the pending alarm whose intent has the extra. */
    private Intent fire(String extra) {
        // The first alarm whose saved intent has the extra is used; a missing one fails the test
        // with its extra named.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.hasExtra(extra)) {
                ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
                // The receiver gets the intent directly, and idle runs the work it posts.
                new Widget().onReceive(app, intent);
                idle();
                return intent;
            }
        }
        throw new AssertionError("no alarm with " + extra);
    }

    /** As the launcher adds one: the id bound to the provider, then the system's update. */
    private int addWidget() {
        // The id is bound with the widget layout, and the provider info names Widget so the
        // receiver can find the widget's provider.
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        android.appwidget.AppWidgetProviderInfo info = new android.appwidget.AppWidgetProviderInfo();
        info.provider = new android.content.ComponentName(app, Widget.class);
        widgets.putWidgetInfo(id, info);
        new Widget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        idle();
        return id;
    }

    private WidgetActivity tap(int id) {
        // Clicking the root view sends its pending intent, which the shadow application records as
        // the next started activity; that intent builds the activity.
        widgets.getViewFor(id).findViewById(R.id.widget).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WidgetActivity.class, tap).setup().get();
    }

    @Test
    public void anAddedWidgetActivatesOnTapThenShowsTheFiguresAndRefreshesAtTheChosenPeriod() throws Exception {
        Preferences.saveWidgetDelay(60 * 60 * 1000L, app);
        int id = addWidget();
        assertEquals("Click to activate| ", shown(id));
        WidgetActivity activity = tap(id);
        // The first tap activates the widget and finishes without showing choices.
        assertTrue(activity.isFinishing());
        idle();
        assertEquals("Loading...|", shown(id));
        // Robolectric records started services without running them, so the test starts
        // WidgetService itself from the recorded intent.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals("com.norbedor.qac.widget.WidgetService", update.getAction());
        Robolectric.buildService(WidgetService.class, update).create().startCommand(0, 0);
        // An alarm carrying "updated" is scheduled only once the service has gathered its figures,
        // so its presence means the update is ready.
        waitFor(() -> {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (shadowOf(alarm.operation).getSavedIntent().hasExtra("updated")) {
                    return true;
                }
            }
            return false;
        });
        fire("updated");
        assertEquals(app.getString(R.string.widget_title) + "|1.00MB", shown(id));
        // The next refresh comes after the period chosen in the widget options.
        ShadowAlarmManager.ScheduledAlarm next = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            next = shadowOf(alarm.operation).getSavedIntent().hasExtra("update") ? alarm : next;
        }
        long wait = next.triggerAtTime - SystemClock.elapsedRealtime();
        // The wait must lie above 3,599,000 and at most 3,600,000 ms, allowing up to a second
        // between scheduling and this check.
        assertTrue(wait + "", wait > 60 * 60 * 1000L - 1000 && wait <= 60 * 60 * 1000L);
    }

    @Test
    public void theTapOffersClearAllOrOpenAndRemembersTheChoice() throws Exception {
        int id = addWidget();
        tap(id);
        idle();
        final WidgetActivity activity = tap(id);
        waitFor(() -> WidgetActivity.getActionButton(activity).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.root_denied), WidgetActivity.getTitleView(activity).getText().toString());
        WidgetActivity.getActionButton(activity).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.no_cleaned_cache), ShadowToast.getTextOfLatestToast());
        // No history answer is saved: the question shows; Cancel, remembered, closes the screen.
        View historyCancel = WidgetActivity.getHistoryCancelButton(activity);
        assertTrue(historyCancel.isShown());
        // Checking remember before Cancel is what saves CANCEL as the history answer.
        WidgetActivity.getHistoryRememberCheckBox(activity).setChecked(true);
        historyCancel.performClick();
        idle();
        assertEquals(CleanMode.CANCEL, Preferences.getHistoryAction());
        assertTrue(activity.isFinishing());

        // A second choice screen; Cancel with remember saves OPEN_APP and starts QuickAppClean.
        final WidgetActivity second = tap(id);
        waitFor(() -> WidgetActivity.getCancelButton(second).getVisibility() == View.VISIBLE);
        WidgetActivity.getRememberCheckBox(second).setChecked(true);
        WidgetActivity.getCancelButton(second).performClick();
        assertEquals("com.norbedor.qac.QuickAppClean", shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ActionType.OPEN_APP, Preferences.getWidgetAction());

        // With OPEN_APP remembered, the tap opens the app and finishes without waiting for a
        // choice.
        final WidgetActivity third = tap(id);
        waitFor(() -> third.isFinishing());
        assertEquals("com.norbedor.qac.QuickAppClean", shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRememberedClearEndsTheTapWithTheHistoriesSummary() throws Exception {
        Preferences.saveHistoryAction(CleanMode.CLEAR, app);
        // The flag is written straight to the preferences file and then reloaded, so the histories
        // warning is shown again.
        app.getSharedPreferences("qacprefs", 0).edit().putBoolean("historiesAlerted", false).commit();
        Preferences.loadPreferences(app);
        int id = addWidget();
        tap(id);
        idle();
        final WidgetActivity activity = tap(id);
        waitFor(() -> WidgetActivity.getActionButton(activity).getVisibility() == View.VISIBLE);
        WidgetActivity.getActionButton(activity).performClick();
        // The warning before all histories comes first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.histgaction) != null);
        // Clicking the dialog's action confirms the warning and starts the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.histgaction).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Histories cleared!"));
    }

    @Test
    public void resetWidgetsTakesThemBackToClickToActivate() throws Exception {
        int id = addWidget();
        tap(id);
        idle();
        // The message carries the shown text, so a failure prints what the widget displays.
        assertTrue(shown(id), !shown(id).startsWith("Click to activate"));
        // The reset intent carries no ids; the receiver answers with an alarm whose intent holds
        // them, which fire delivers.
        Intent reset = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra("reset", true);
        new Widget().onReceive(app, reset);
        fire(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        assertEquals("Click to activate| ", shown(id));
    }
}

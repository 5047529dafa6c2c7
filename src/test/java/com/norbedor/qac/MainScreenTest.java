/*
 * Drives the launcher activity QuickAppClean through Robolectric, standing in for its scan worker
 * and for the platform's size answers. start() builds and resumes the activity, optionally with
 * the licence already accepted. finishScan() then drains the activity's command queue up to the
 * worker's STOP entry, gives each test package a cache size through StatsObserver, and hands every
 * entry back to the activity. The tests then read the list rows, answer the dialogs the activity
 * shows, and check the intents it starts and the settings it saves. Static settings are reset in
 * setUp, so each test starts from the same state whatever ran before it.
 */
package com.norbedor.qac;

import static com.norbedor.qac.TestSupport.idle;
import static com.norbedor.qac.TestSupport.install;
import static com.norbedor.qac.TestSupport.stats;
import static com.norbedor.qac.TestSupport.stopListWorkers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppEntry;
import unnamed.AppSortComparator;
import unnamed.CleanMode;
import unnamed.StatsObserver;
import unnamed.TrafficStore;

/**
 * The main screen's jobs, from the launcher intent on. The list worker and the platform's size
 * answers pass through hidden strings here, so the tests take their place: they hand the scan's
 * own entries to QuickAppClean as the worker would, with sizes fed to StatsObserver as the
 * platform would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The Robolectric application, used for shared preferences, the package manager and system
     * services.
     */
    private Application app;
    /**
     * Kept so a test can drive later lifecycle steps, such as pause and resume, on the activity
     * that start() built.
     */
    private ActivityController<QuickAppClean> controller;
    /**
     * Every entry the last finishScan took from the queue, including the final STOP entry, so
     * tests can find an app's own entry afterwards.
     */
    private final List<AppEntry> entries = new ArrayList<AppEntry>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Two installed test packages give the scan exactly two apps to size, apart from any rows
        // the activity adds itself.
        install("com.example.big", "Big App");
        install("com.example.small", "Small App");
        // The settings are static: set back what another test class may have changed.
        Preferences.setLanguage("en");
        Preferences.setDisplaySource(false);
        Preferences.setHide0AppCache(false);
        Preferences.setHistoryAction(CleanMode.NONE);
        // sortIndex is a public static, so a value saved by another test would change the row
        // order asserted here.
        AppSortComparator.sortIndex = 0;
        Preferences.loadPreferences(app);
        // The all-apps screen saves its view for the next start; each test starts on the cache view.
        Preferences.setListViewMode("CAH");
        // Both test packages start in the store's false list, so the long-press test can see one
        // of them move to the true list.
        TrafficStore.initialize(app, true);
        TrafficStore.getInstance().addPackage("com.example.big", false);
        TrafficStore.getInstance().addPackage("com.example.small", false);
    }

    @After
    public void stopWorkers() throws Exception {
        // Scan and list threads outlive the activity, so they are stopped after each test so they
        // cannot feed queues in the next one.
        stopListWorkers();
    }


    /**
     * Builds the activity from the real launcher intent; with eulaAccepted false, whatever the
     * preferences already hold decides whether the licence dialog appears.
     */
    private QuickAppClean start(boolean eulaAccepted) {
        if (eulaAccepted) {
            // commit() writes synchronously, so the flag is in place before onCreate reads it.
            app.getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted", true).commit();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, post-create and resume; idle() then runs whatever those
        // steps posted to the main looper.
        controller = Robolectric.buildActivity(QuickAppClean.class, launch).setup();
        idle();
        return controller.get();
    }



    /** Waits for the scan thread's STOP, then hands each entry on with its platform sizes. */
    private void finishScan(QuickAppClean activity, long bigCache, long smallCache) throws Exception {
        // The raw queue the activity's scan thread fills; entries are taken from it here instead
        // of by the activity's own worker.
        LinkedBlockingQueue queue = QuickAppClean.getCommandQueue(activity);
        // A 10 second limit stops a scan that never sends STOP from hanging the test; the
        // assertion below then fails instead.
        long end = System.currentTimeMillis() + 10000;
        entries.clear();
        boolean stopped = false;
        while (!stopped && System.currentTimeMillis() < end) {
            AppEntry entry = (AppEntry) queue.poll();
            if (entry == null) {
                // On an empty poll, sleep briefly and run the main looper, in case the scan is
                // waiting on work posted there.
                Thread.sleep(10);
                idle();
                continue;
            }
            entries.add(entry);
            // The STOP marker is kept in entries and is also handed to the activity below, since
            // that is how the activity learns the scan ended.
            stopped = "STOP".equals(entry.getPath());
        }
        assertTrue("the scan ended", stopped);
        for (Object o : entries) {
            AppEntry entry = (AppEntry) o;
            // Only the two installed test packages get a size; any other entry the scan queued,
            // such as the clipboard row, is passed on unchanged.
            if (entry.getPath().startsWith("com.example.")) {
                // For example, theScanListsTheAppsByCacheSize passes 5 * 1024 * 1024 for the big
                // app and 1024 for the small one.
                long cache = entry.getPath().equals("com.example.big") ? bigCache : smallCache;
                // Code 1 with a stats parcel mimics the platform's binder callback; the throwaway
                // queue means the observer's own output is not used, only its update of the entry.
                new StatsObserver(new LinkedBlockingQueue(), entry, app).onTransact(1, stats(entry.getPath(), cache), null, 0);
            }
            // Entries go back in the order the scan queued them, ending with STOP.
            QuickAppClean.onAppUpdated(activity, entry);
        }
        idle();
    }

    /**
     * Reads each row as "title | line1" by asking the adapter for a fresh view per position, so
     * the result does not depend on which rows the ListView has laid out.
     */
    private static List<String> rows(QuickAppClean activity) {
        ListView list = activity.getListView();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.line1)).getText());
        }
        return rows;
    }

    private static AlertDialog latest() {
        // Returns whichever AlertDialog was shown most recently, so each call must follow the
        // action that opened the dialog being checked.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstStartAsksForTheAgreementAndOnlyAcceptingScans() {
        // Without the accepted flag the licence dialog appears; refusing it closes the activity.
        QuickAppClean activity = start(false);
        assertEquals("Licence agreement", shadowOf(latest()).getTitle().toString());
        latest().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        activity = start(false);
        // Accepting saves the flag and goes straight on to the analysis dialog that covers the
        // scan.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(app.getSharedPreferences("eula", 0).getBoolean("eula.accepted", false));
        Dialog analysis = QuickAppClean.getAnalysisDialog(activity);
        assertNotNull(analysis);
        assertTrue(analysis.isShowing());

        // Clearing the preference brings the dialog back; dismissing it with cancel also finishes
        // the activity, like refusing.
        app.getSharedPreferences("eula", 0).edit().clear().commit();
        activity = start(false);
        latest().cancel();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScanListsTheAppsByCacheSize() throws Exception {
        QuickAppClean activity = start(true);
        // 5 * 1024 * 1024 = 5,242,880 bytes is shown as "5.24 MB" and 1024 bytes as "1.02 kB", so
        // these rows use 1000-based units.
        finishScan(activity, 5 * 1024 * 1024, 1024);
        // The scan's thread ends once it has queued its STOP.
        TestSupport.waitFor(() -> TestSupport.threads("unnamed.PackageScanTask") == 0);
        // Once the scan has ended and the entries are in, the analysis dialog is gone.
        assertNull(QuickAppClean.getAnalysisDialog(activity));
        List<String> rows = rows(activity);
        // The two apps, bigger cache first under sortIndex 0, then one clipboard row that the
        // activity adds itself.
        assertEquals(3, rows.size());
        assertEquals("Big App (1.0) | Cache: 5.24 MB", rows.get(0));
        assertEquals("Small App (1.0) | Cache: 1.02 kB", rows.get(1));
        assertTrue(rows.get(2), rows.get(2).startsWith("Clipboard data"));
    }

    /** Clear all from its button; history is the answer to the history question, if asked. */
    private void clearAll(QuickAppClean activity, CleanMode history) throws Exception {
        activity.findViewById(R.id.cleanAll).performClick();
        idle();
        assertEquals("Clear all", shadowOf(latest()).getTitle().toString());
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        if (history != null) {
            Dialog question = ShadowDialog.getLatestDialog();
            ((android.widget.CheckBox) question.findViewById(R.id.histremember)).setChecked(true);
            question.findViewById(history == CleanMode.CLEAR ? R.id.histgaction : R.id.histcancel).performClick();
        }
        // Two rounds of sleeping and idling give work the clean posts to the main looper time to
        // run before the history list is read.
        Thread.sleep(300);
        idle();
        Thread.sleep(300);
        idle();
        // The platform answers the refresh of the cleaned entry with its new size, 0.
        AppEntry big = null;
        // The loop keeps the last entry in the history list, which here is the one cleaned app.
        for (Object o : QuickAppClean.getHistoryApps(activity)) {
            big = (AppEntry) o;
        }
        assertNotNull("the cleaned app is waited for", big);
        assertTrue(big.hasPendingTime());
        // The observer is given the activity this time, so the zero size reaches the activity's
        // reload path.
        new StatsObserver(activity, big, app).onTransact(1, stats("com.example.big", 0), null, 0);
        idle();
    }

    @Test
    public void clearAllAsksThenCleansAndReloadsWithTheFreedSize() throws Exception {
        QuickAppClean activity = start(true);
        // Only the big app has a cache, so the freed amount is its 5,242,880 bytes, which shows as
        // "Removed 5.00MB", a 1024-based figure unlike the list rows.
        finishScan(activity, 5 * 1024 * 1024, 0);
        clearAll(activity, CleanMode.CANCEL);
        // The ticked remember box made the CANCEL answer a saved preference.
        assertEquals(CleanMode.CANCEL, Preferences.getHistoryAction());
        assertTrue(shadowOf(QuickAppClean.getAnalysisDialog(activity)).getMessage().toString().startsWith("Removed 5.00MB\nReloading... "));
    }

    @Test
    public void aRememberedClearAlsoClearsTheHistoriesAfterTheClean() throws Exception {
        // With CLEAR already saved, clearAll asks no history question, so null is passed;
        // historiesAlerted false makes the histories warning appear instead.
        Preferences.saveHistoryAction(CleanMode.CLEAR, app);
        app.getSharedPreferences("qacprefs", 0).edit().putBoolean("historiesAlerted", false).commit();
        Preferences.loadPreferences(app);
        // Counts the threads named "root" before the test, so the check at the end can tell that
        // those started for the histories have ended.
        final int timers = TestSupport.threads("root");
        QuickAppClean activity = start(true);
        finishScan(activity, 5 * 1024 * 1024, 0);
        clearAll(activity, null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.history_alert), ((TextView) warning.findViewById(R.id.histtitle)).getText().toString());
        ((android.widget.CheckBox) warning.findViewById(R.id.histremember)).setChecked(true);
        warning.findViewById(R.id.histgaction).performClick();
        // Ticking the box and confirming saves the do-not-show-again flag at once.
        assertTrue("Do not show again is saved", Preferences.isHistoriesAlerted());
        long end = System.currentTimeMillis() + 10000;
        // The clearing runs off the main thread, so the looper is pumped for up to 10 seconds
        // until its toast appears.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Histories cleared!"));
        // The histories' time-outs end with them, and so do their threads.
        TestSupport.waitFor(() -> TestSupport.threads("root") <= timers);
    }

    private static void longPress(QuickAppClean activity, int item, final int position) {
        // Stands in for a long press: the menu item carries list position 0 as its context info,
        // and position 0 is the big app because it sorts first.
        activity.onContextItemSelected(new RoboMenuItem(item) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return new android.widget.AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        });
    }

    @Test
    public void longPressMenuSavesFavouritesAndExclusionsMovesAndKills() throws Exception {
        // A shadowed running process for the big app, pid 4242, is what the entry's running check
        // sees during the scan.
        android.app.ActivityManager.RunningAppProcessInfo running = new android.app.ActivityManager.RunningAppProcessInfo("com.example.big", 4242, new String[] {"com.example.big"});
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(running));
        QuickAppClean activity = start(true);
        finishScan(activity, 5 * 1024 * 1024, 1024);
        AppEntry big = null;
        for (AppEntry entry : entries) {
            big = "com.example.big".equals(entry.getPath()) ? entry : big;
        }
        assertTrue(big.isEnabled());
        assertTrue("running", big.isDeletable());
        // Move to SD opens the app's details screen, where the system moves it.
        longPress(activity, 19, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());

        // Kill asks first, then works behind its progress dialog and closes it.
        longPress(activity, 14, 0);
        assertEquals(app.getString(R.string.kill_confirm), shadowOf(latest()).getMessage().toString());
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idle();
        assertFalse(progress.isShowing());

        // Items 17 and 7 together leave the big app in the store's true list only, disable its
        // entry and make it movable, as the asserts below check.
        longPress(activity, 17, 0);
        longPress(activity, 7, 0);
        idle();
        // The store is initialized again, as setUp does, before the package lists are read back.
        TrafficStore.initialize(app, true);
        assertFalse(TrafficStore.getInstance().getPackages(false).contains("com.example.big"));
        assertTrue(TrafficStore.getInstance().getPackages(true).contains("com.example.big"));
        assertFalse(big.isEnabled());
        assertTrue(big.isMovable());
    }

    @Test
    public void rowClickOpensTheAppDetails() throws Exception {
        QuickAppClean activity = start(true);
        finishScan(activity, 5 * 1024 * 1024, 1024);
        ListView list = activity.getListView();
        // Child 0 is the big app's row, which the click turns into an app-details intent for its
        // package.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.big", details.getDataString());
        // Back from the details, the row is asked for again; the platform answers 7 MB.
        controller.pause().resume();
        idle();
        AppEntry big = null;
        for (AppEntry entry : entries) {
            big = "com.example.big".equals(entry.getPath()) ? entry : big;
        }
        // 7 * 1000 * 1000 bytes shows as exactly "7.00 MB" in the list's 1000-based units.
        new StatsObserver(activity, big, app).onTransact(1, stats("com.example.big", 7 * 1000 * 1000), null, 0);
        idle();
        assertEquals("Big App (1.0) | Cache: 7.00 MB", rows(activity).get(0));
    }

    @Test
    public void optionsMenuOpensTheScreensByClassNameAndSortsTheList() throws Exception {
        QuickAppClean activity = start(true);
        // The sizes are swapped here, with the small app having the larger cache, before the sort
        // order is changed.
        finishScan(activity, 1024, 5 * 1024 * 1024);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(12)));
        assertEquals("com.norbedor.qac.Notifications", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(15));
        assertEquals("com.norbedor.qac.SchedulerPref", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(3));
        assertEquals("com.norbedor.qac.Preferences", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(6));
        // In the sort dialog, item 1 is chosen and confirmed; the index is checked both live and
        // after reloading the preferences, which shows it was saved.
        shadowOf(latest()).clickOnItem(1);
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, AppSortComparator.sortIndex);
        Preferences.loadPreferences(app);
        assertEquals(1, AppSortComparator.sortIndex);
        activity.onOptionsItemSelected(new RoboMenuItem(11));
        assertEquals("Licence agreement", shadowOf(latest()).getTitle().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(13));
        assertEquals("Legend", ((TextView) latest().findViewById(R.id.legendSection)).getText().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(23));
        assertTrue(shadowOf(latest()).getMessage().toString().startsWith("Model : "));
        activity.onOptionsItemSelected(new RoboMenuItem(5));
        idle();
        assertTrue(QuickAppClean.getAnalysisDialog(activity).isShowing());
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewButtonsStartTheAllAppsScreenWithTheirExtra() {
        QuickAppClean activity = start(true);
        activity.findViewById(R.id.changeView).performClick();
        // The change-view button only reveals the menu of view buttons; it starts nothing.
        assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
        int[] buttons = {R.id.changeMainView, R.id.changeMainView2, R.id.changeMainView3, R.id.changeMainView4,
                R.id.changeMainView5, R.id.changeMainView6, R.id.changeMainView7};
        // The first button opens the all-apps screen without extras; each other button sets its
        // one boolean extra to true.
        String[] extras = {null, "MTS", "MTP", "RG", "SH", "RSK", "MTV"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.norbedor.qac.QuickAppCleanAll", intent.getComponent().getClassName());
            if (extras[i] == null) {
                assertNull(intent.getExtras());
            } else {
                assertTrue(extras[i], intent.getBooleanExtra(extras[i], false));
            }
        }
    }

    @Test
    public void backClosesTheMenuThenAsksBeforeQuitting() {
        QuickAppClean activity = start(true);
        activity.findViewById(R.id.changeView).performClick();
        // The first back press only hides the open menu; the second asks for confirmation before
        // finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.mainMenu.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}

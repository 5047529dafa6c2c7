/*
 * Tests depend on static state that outlives a single test, so setUp resets Preferences and both
 * AppSortComparator indexes, installs two apps and marks the EULA accepted before any screen
 * opens. Each test goes through open(), which launches QuickAppClean, triggers one of its views,
 * builds the QuickAppCleanAll it started and waits until loading ends. The helpers then find
 * entries by name prefix and build fresh row views to read their text. Any background list work is
 * stopped after every test so it cannot touch the next one.
 */
package com.norbedor.qac;

import static com.norbedor.qac.TestSupport.idle;
import static com.norbedor.qac.TestSupport.install;
import static com.norbedor.qac.TestSupport.stats;
import static com.norbedor.qac.TestSupport.stopListWorkers;
import static com.norbedor.qac.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppEntry;
import unnamed.AppSortComparator;
import unnamed.CleanMode;
import unnamed.KillMode;
import unnamed.StatsObserver;
import unnamed.TrafficStats;
import unnamed.TrafficStore;

/**
 * The all-apps screen, opened from QuickAppClean's buttons and menu on apps installed in
 * Robolectric's package manager. The size requests pass through hidden strings; where a size is
 * needed the test answers as the platform would, through StatsObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {

    /**
     * The Robolectric application, fetched again in each setUp and used for package,
     * system-service and preference access.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Preferences and the sort indexes are static fields, so values set by an earlier test
        // would still be there without these resets.
        Preferences.setLanguage("en");
        Preferences.setHide0AppCache(false);
        Preferences.setHistoryAction(CleanMode.NONE);
        Preferences.setKillMethod(KillMode.NONE);
        // Index 0 is the starting order for both views; the sort test later checks that only
        // runningSortIndex moves to 13 while sortIndex stays 0.
        AppSortComparator.sortIndex = 0;
        AppSortComparator.runningSortIndex = 0;
        Preferences.loadPreferences(app);
        // The all-apps screen saves its view for the next start; each test starts on the cache view.
        Preferences.setListViewMode("CAH");
        // The shared TrafficStore must exist before any screen reads favourites, ignored packages
        // or traffic records.
        TrafficStore.initialize(app, true);
        // Two plain apps with no permissions; "Big App" is the one that later gets a size, a
        // running process and traffic.
        install("com.example.big", "Big App");
        install("com.example.small", "Small App");
        // The EULA flag is stored as accepted, which is the state the main screen is opened with
        // in every test.
        app.getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted", true).commit();
    }

    @After
    public void stopWorkers() throws Exception {
        // List workers run off the main thread and would otherwise keep running into the next
        // test.
        stopListWorkers();
    }




    /** Starts QuickAppClean from the launcher, presses one of its view buttons, and opens the all-apps screen it starts. */
    private QuickAppCleanAll open(int button) throws Exception {
        // The same launch intent the launcher would send for this app's own package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        QuickAppClean main = Robolectric.buildActivity(QuickAppClean.class, launch).setup().get();
        idle();
        // A button of 0 stands for menu item 2, which opens the list of all applications, as the
        // first test checks.
        if (button == 0) {
            main.onOptionsItemSelected(new RoboMenuItem(2));
        } else {
            main.findViewById(button).performClick();
        }
        // Pressing the view starts the all-apps activity; the assertion fails at once if anything
        // else was started.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("com.norbedor.qac.QuickAppCleanAll", started.getComponent().getClassName());
        final QuickAppCleanAll all = Robolectric.buildActivity(QuickAppCleanAll.class, started).setup().get();
        // Entries are only complete once isLoading turns false, so every helper below must run
        // after this wait.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !QuickAppCleanAll.isLoading(all);
            }
        });
        return all;
    }

    /**
     * Row text carries the version, so "Big App (1.0)" is turned back into "Big App" for
     * comparisons.
     */
    private static List<String> names(QuickAppCleanAll all) {
        List<String> names = new ArrayList<String>();
        for (Object entry : all.getEntries()) {
            names.add(((AppEntry) entry).getText().replace(" (1.0)", ""));
        }
        return names;
    }

    /**
     * The first entry whose text starts with the name wins; on a miss the error lists every name
     * found, which shows what the view did contain.
     */
    private static AppEntry entry(QuickAppCleanAll all, String name) {
        for (Object entry : all.getEntries()) {
            if (((AppEntry) entry).getText().startsWith(name)) return (AppEntry) entry;
        }
        throw new AssertionError(name + " not in " + names(all));
    }

    private static View row(QuickAppCleanAll all, String name) {
        ListView list = all.getListView();
        // A new row view is built for the entry's position with no recycled view, as the adapter
        // would for first display.
        return list.getAdapter().getView(all.getEntries().indexOf(entry(all, name)), null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The dialogs these tests open are all AlertDialogs, so the cast is needed to reach their
     * buttons.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }


    @Test
    public void allApplicationsListsEveryAppAndRefreshesOne() throws Exception {
        // Opened through the menu rather than a button.
        QuickAppCleanAll all = open(0);
        // containsAll rather than equality, because the package manager can list packages besides
        // the two installed here.
        assertTrue(names(all).toString(), names(all).containsAll(Arrays.asList("Big App", "Small App")));
        AppEntry big = entry(all, "Big App");
        // The platform answers the refresh's size request.
        new StatsObserver(all, big, app).onTransact(1, stats("com.example.big", 5000), null, 0);
        // Runs the tasks the observer posted, so the entry and the rows show the new size.
        idle();
        assertEquals(5000, big.getSize());
        // Once a size is known, both the row's first line and the status line begin with "Cache:
        // ".
        assertTrue(text(row(all, "Big App"), R.id.line1), text(row(all, "Big App"), R.id.line1).startsWith("Cache: "));
        assertTrue(text(all, R.id.allStatus).startsWith("Cache: "));
    }

    @Test
    public void quickCleanClearsEachAppWithCacheAndSaysWhatWasFreed() throws Exception {
        QuickAppCleanAll all = open(0);
        AppEntry big = entry(all, "Big App");
        new StatsObserver(all, big, app).onTransact(1, stats("com.example.big", 5000), null, 0);
        idle();
        // The icon starts the quick clean; the wait ends once the app has a refresh pending.
        all.findViewById(R.id.allIcon).performClick();
        waitFor(() -> big.hasPendingTime());
        // The platform answers the app's refresh with its cache gone.
        new StatsObserver(all, big, app).onTransact(1, stats("com.example.big", 0), null, 0);
        idle();
        // 5000 bytes shown in decimal units: 5000 / 1000 = 5.00, hence "5.00 kB".
        assertEquals("Freed: 5.00 kB", ShadowToast.getTextOfLatestToast());
    }

    private static String text(QuickAppCleanAll all, int id) {
        return ((TextView) all.findViewById(id)).getText().toString();
    }

    @Test
    public void moveAllSaysNoAppFoundWhenNoneCanMove() throws Exception {
        // Neither test app qualifies for this view, so its list is empty and the action can only
        // say so.
        QuickAppCleanAll sd = open(R.id.changeMainView2);
        assertEquals(0, sd.getEntries().size());
        sd.findViewById(R.id.allAction).performClick();
        idle();
        assertEquals("No application found.", ShadowToast.getTextOfLatestToast());
        QuickAppCleanAll phone = open(R.id.changeMainView3);
        // Cleared so the assertion below reads the toast from this press, not the one left by the
        // first screen.
        ShadowToast.reset();
        phone.findViewById(R.id.allAction).performClick();
        idle();
        assertEquals("No application found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runningViewKillsThroughTheDialogThenWithTheRememberedMethod() throws Exception {
        // One running process, pid 4321, for com.example.big makes it the only app in the running
        // view.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.big", 4321, new String[]{"com.example.big"});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        final QuickAppCleanAll running = open(R.id.changeMainView4);
        assertEquals("[Big App]", names(running).toString());
        assertEquals("Usage", text(row(running, "Big App"), R.id.memTitle));
        // A row view taken back for an app whose usage is unknown shows no usage.
        View shown = row(running, "Big App");
        // The deadline holds the usage here; -1 marks it unknown, and the original value is put
        // back so later steps see a normal entry.
        long usage = entry(running, "Big App").getDeadline();
        entry(running, "Big App").setDeadline(-1);
        running.getListView().getAdapter().getView(0, shown, running.getListView());
        assertEquals(View.GONE, shown.findViewById(R.id.memUsage).getVisibility());
        entry(running, "Big App").setDeadline(usage);

        ListView list = running.getListView();
        // A long click on position 0 asks how to stop that app.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        AlertDialog dialog = dialog();
        ((CheckBox) dialog.findViewById(R.id.killremember)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs only the main looper's pending work, so the status is read while the stop is still
        // reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KillMode.AUTO.ordinal(), app.getSharedPreferences("qacprefs", 0).getInt("killMethod", -1));
        assertEquals("Stopping the applications…", text(running, R.id.allStatus));
        // The stop itself goes through hidden strings and the app still runs: once the running
        // list is read again, the line no longer says that it is being stopped.
        Callable<Boolean> reloaded = () -> text(running, R.id.allStatus).isEmpty();
        waitFor(reloaded);
        assertEquals("[Big App]", names(running).toString());

        // Cleared so that a dialog from before cannot be mistaken for a new one.
        ShadowDialog.reset();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // With a method remembered, the long click stops the app straight away and shows no
        // dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("Stopping the applications…", text(running, R.id.allStatus));
        waitFor(reloaded);

        // Once the platform has answered for the app, it counts as a system app: the remembered
        // method is only confirmed, and OK stops the app with it.
        new StatsObserver(running, entry(running, "Big App"), app).onTransact(1, stats("com.example.big", 0), null, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        // The remember box is hidden because the method is already chosen.
        assertEquals(View.GONE, dialog().findViewById(R.id.killremember).getVisibility());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stopping the applications…", text(running, R.id.allStatus));
        waitFor(reloaded);

        // Unticked in the settings, the method is forgotten and the dialog is asked again.
        Intent settings = new Intent().setClassName(app, Preferences.class.getName());
        // The settings screen is built directly, and unticking and saving clears the remembered
        // method.
        Preferences screen = Robolectric.buildActivity(Preferences.class, settings).setup().get();
        ((CheckBox) screen.findViewById(R.id.rememberKill)).setChecked(false);
        screen.findViewById(R.id.prefsSave).performClick();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        // The remember box is visible again, so the dialog asks as it did the first time.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.killremember).getVisibility());
    }

    @Test
    public void historiesViewClearsAllWithConfirmationAndSummary() throws Exception {
        // Opens the histories view, whose list must hold at least one row.
        QuickAppCleanAll histories = open(R.id.changeMainView5);
        assertTrue(names(histories).toString(), !histories.getEntries().isEmpty());
        histories.findViewById(R.id.allAction).performClick();
        idle();
        // The action asks first; only the positive button clears, and the wait ends on the summary
        // toast.
        assertEquals("Clear all these histories?", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Histories cleared!");
            }
        });
    }

    @Test
    public void riskyViewListsAppsWithRiskyPermissionsAndShowsThem() throws Exception {
        // Only an app that asks for a costly permission such as SEND_SMS is listed, so the
        // permission-free "Big App" is not.
        install("com.example.sms", "Sms App", "android.permission.SEND_SMS");
        QuickAppCleanAll risky = open(R.id.changeMainView6);
        assertTrue(names(risky).contains("Sms App") && !names(risky).contains("Big App"));
        // A click on the row opens the dialog that lists its permission groups and permissions.
        shadowOf(risky.getListView()).performItemClick(risky.getEntries().indexOf(entry(risky, "Sms App")));
        idle();
        ViewGroup shown = (ViewGroup) dialog().findViewById(R.id.riskyContainer);
        List<String> lines = new ArrayList<String>();
        // Children are group titles or permission rows, each holding its text under a different
        // id; children with neither are skipped.
        for (int i = 0; i < shown.getChildCount(); i++) {
            View child = shown.getChildAt(i);
            TextView title = child instanceof TextView ? (TextView) child : (TextView) child.findViewById(child.getId() == View.NO_ID ? R.id.riskyGroupTitle : child.getId());
            if (title == null) title = (TextView) child.findViewById(R.id.risky_perm_title);
            if (title != null) lines.add(title.getText().toString());
        }
        // The group title and the permission label must both appear for SEND_SMS.
        assertTrue(lines.toString(), lines.contains("Services that cost you money") && lines.contains("Send SMS messages"));
    }

    @Test
    public void mobileTrafficViewShowsCountersAndResetsThem() throws Exception {
        // Turns on traffic monitoring before the traffic view is opened.
        Preferences.saveTrafficMonitor(true, 1, app);
        TrafficStats stats = new TrafficStats();
        // The record is keyed by the app's uid as a string, which ties it to "Big App".
        stats.uid = "" + app.getPackageManager().getApplicationInfo("com.example.big", 0).uid;
        stats.rxTotal = 2048;
        stats.txTotal = 1024;
        // 2048 received plus 1024 sent is 3072 bytes, shown as 3072 / 1000 = 3.07 kB.
        TrafficStore.getInstance().updateTrafficRecords(new ArrayList(Arrays.asList(stats)));
        final QuickAppCleanAll traffic = open(R.id.changeMainView7);
        assertEquals("[Big App]", names(traffic).toString());
        assertEquals("Total: 3.07 kB", text(row(traffic, "Big App"), R.id.total));

        // A click on the row opens its reset dialog, and its action zeroes the counters.
        shadowOf(traffic.getListView()).performItemClick(0);
        idle();
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.trafrestaction).performClick();
        // The reset finishes in the background, so the wait ends once the row reads "Total: 0 B".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(row(traffic, "Big App"), R.id.total).equals("Total: 0 B");
            }
        });
        assertEquals(0, ((TrafficStats) TrafficStore.getInstance().getAllRecords().get(0)).rxTotal);

        // In this view the action button opens the traffic settings screen instead of acting on
        // the list.
        traffic.findViewById(R.id.allAction).performClick();
        idle();
        assertEquals("com.norbedor.qac.TrafficPrefs", shadowOf(traffic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortPanelViewSwitchCleanAndBackToCacheView() throws Exception {
        QuickAppCleanAll running = open(R.id.changeMainView4);
        // Menu item 1 opens the sort dialog; item 13 is picked and confirmed.
        running.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog sort = dialog();
        shadowOf(sort).clickOnItem(13);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // In the running view only runningSortIndex changes and is saved under "sortedByRun"; the
        // cache view's order stays 0.
        assertEquals(13, AppSortComparator.runningSortIndex);
        assertEquals(13, app.getSharedPreferences("qacprefs", 0).getInt("sortedByRun", -1));
        assertEquals(0, AppSortComparator.sortIndex);

        View panel = running.findViewById(R.id.allPanel);
        // The toggle shows the panel, whose buttons are pressed below.
        running.findViewById(R.id.allToggle).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        running.findViewById(R.id.allMtv).performClick();
        Intent next = shadowOf(running).getNextStartedActivity();
        // The panel's button starts an activity with the boolean extra "MTV" set to true.
        assertTrue(next.getBooleanExtra("MTV", false));

        ShadowToast.reset();
        // The panel's clean button clears caches from the running view; the wait ends on its
        // toast.
        running.findViewById(R.id.allClean).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Caches cleared!".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Back returns to QuickAppClean, stores the cache view "CAH" as the view for the next
        // start, and finishes this screen.
        running.onBackPressed();
        assertEquals("com.norbedor.qac.QuickAppClean", shadowOf(running).getNextStartedActivity().getComponent().getClassName());
        assertEquals("CAH", Preferences.getListViewMode());
        idle();
        assertTrue(running.isFinishing());
    }
}

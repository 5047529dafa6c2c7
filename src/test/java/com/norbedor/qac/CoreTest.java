/*
 * Checks stored state without opening any screen: each test writes through Preferences,
 * TrafficStore or TrafficCache, reloads from storage, and compares what comes back. Settings and
 * sort order go through loadPreferences, package lists and traffic records through a new
 * TrafficStore.initialize, and mobile byte counts through TrafficCache with DeviceTraffic
 * supplying the device counters. The histories sort check works on entries built by hand.
 */
package com.norbedor.qac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.AppEntry;
import unnamed.AppSortComparator;
import unnamed.Category;
import unnamed.TrafficCache;
import unnamed.CleanMode;
import unnamed.GoogleSearchHistoryCleaner;
import unnamed.TrafficStats;
import unnamed.TrafficStore;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Brings the static Preferences fields in line with storage before each test changes them.
        Preferences.loadPreferences(context);
    }

    @Test
    public void settingsSurviveAReloadAndUnsavedOnesDoNot() {
        Preferences.setLanguage("fr");
        Preferences.setHide0AppCache(true);
        Preferences.saveSettings();
        // A delay of 3600000 ms, one hour, with histories clearing turned on.
        Preferences.saveScheduleSettings(3600000L, true, true, context);
        AppSortComparator.sortIndex = 3;
        Preferences.saveSortedBy();
        // Changed in memory only and never saved, so the reload below must bring back the saved
        // values.
        Preferences.setLanguage("en");
        Preferences.setHide0AppCache(false);
        AppSortComparator.sortIndex = 0;
        Preferences.loadPreferences(context);
        assertTrue(Preferences.isFrench());
        assertTrue(Preferences.isHide0AppCache());
        assertEquals(3600000L, Preferences.getScheduleDelay());
        assertTrue(Preferences.isScheduleClearHistories());
        assertEquals(3, AppSortComparator.sortIndex);
    }

    @Test
    public void aPendingHistoryAnswerWinsUntilOneIsRemembered() {
        Preferences.saveHistoryAction(CleanMode.CANCEL, context);
        // A pending answer is returned before the remembered CANCEL.
        Preferences.setPendingHistoryAction(CleanMode.CLEAR);
        assertEquals(CleanMode.CLEAR, Preferences.getHistoryAction());
        // Remembering NONE replaces the pending answer, and the reload shows that NONE is what was
        // stored.
        Preferences.saveHistoryAction(CleanMode.NONE, context);
        assertEquals(CleanMode.NONE, Preferences.getHistoryAction());
        Preferences.loadPreferences(context);
        assertEquals(CleanMode.NONE, Preferences.getHistoryAction());
    }

    @Test
    public void packageListsAreKeptApartAndSurviveAReload() {
        TrafficStore.initialize(context, true);
        // The second argument chooses which of the two lists the package goes into.
        TrafficStore.getInstance().addPackage("com.example.fav", false);
        TrafficStore.getInstance().addPackage("com.example.skip", true);
        // Adding the same package twice leaves one entry, as the single-element list below shows.
        TrafficStore.getInstance().addPackage("com.example.skip", true);
        // A new initialize reads the lists back from storage, so the asserts check what was saved.
        TrafficStore.initialize(context, true);
        assertEquals(Arrays.asList("com.example.fav"), TrafficStore.getInstance().getPackages(false));
        assertEquals(Arrays.asList("com.example.skip"), TrafficStore.getInstance().getPackages(true));
        assertTrue(TrafficStore.getInstance().getPackages(false, true).isEmpty());
        TrafficStore.getInstance().removePackage("com.example.skip", true);
        TrafficStore.initialize(context, true);
        assertTrue(TrafficStore.getInstance().getPackages(true).isEmpty());
    }

    @Test
    public void trafficCountersAreSavedResetPerModeAndCleared() {
        // Starts a fresh store for the traffic records.
        TrafficStore.initialize(context, false, true);
        TrafficStats stat = new TrafficStats();
        // One record for uid 10042 with totals of 500 and 200 and a snapshot of 50.
        stat.uid = "10042";
        stat.rxTotal = 500;
        stat.txTotal = 200;
        stat.rxSnapshot = 50;
        List stats = new ArrayList();
        stats.add(stat);
        TrafficStore.getInstance().updateTrafficRecords(stats);
        // A reset in mode 1 brings rxTotal to 0 but keeps rxSnapshot at 50, as the asserts after
        // the reload show.
        TrafficStore.getInstance().resetCounters(stats, 1);
        TrafficStore.initialize(context, false, true);
        TrafficCache.loadAndCheck();
        List records = TrafficStore.getInstance().getAllRecords();
        assertEquals(1, records.size());
        TrafficStats saved = (TrafficStats) records.get(0);
        assertEquals(0, saved.rxTotal);
        assertEquals(50, saved.rxSnapshot);
        // clearAll removes the saved records, so the store read again no longer has this one.
        TrafficCache.clearAll();
        TrafficStore.initialize(context, false, true);
        assertFalse(TrafficStore.getInstance().getAllRecords().contains(stat));
    }

    private static AppEntry history(String name, final int count) {
        AppEntry entry = new AppEntry(null, name, name);
        // A negative count gives the entry no cleaner at all; otherwise an anonymous cleaner sets
        // entryCount to the count.
        if (count >= 0) entry.setAction(new GoogleSearchHistoryCleaner() {{ entryCount = count; }});
        return entry;
    }

    @Test
    public void historiesSortByTheirCountsAndAnEntryWithoutOneCountsNothing() {
        // Counts 1, none and 5 sort in descending order to c (5), a (1), then b, which counts as
        // nothing.
        List<AppEntry> list = new ArrayList<AppEntry>(Arrays.asList(history("a", 1), history("b", -1), history("c", 5)));
        java.util.Collections.sort(list, new AppSortComparator(Category.HISTORIES));
        assertEquals("c a b", list.get(0).getText() + " " + list.get(1).getText() + " " + list.get(2).getText());
    }

    @Test
    @Config(shadows = DeviceTraffic.class)
    public void mobileBytesAreCountedOnTheMobileNetworkAndKeptOffIt() {
        TrafficStore.initialize(context, false, true);
        // Starts from an empty cache, so the first refresh only sets the base of 4000.
        TrafficCache.clearAll();
        DeviceTraffic.rx = 4000;
        TrafficCache.refreshCache(context, false);
        DeviceTraffic.rx = 5000;
        // From 4000 to 5000 while the active network counts as mobile: 1000 bytes are added.
        TrafficCache.refreshCache(context, false);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Off the mobile network: here, on none.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        DeviceTraffic.rx = 6000;
        TrafficCache.refreshCache(context, false);
        TrafficCache.saveCache();
        long total = -1;
        for (Object record : TrafficStore.getInstance().getAllRecords()) {
            // The "qactot" record holds the device total for received bytes.
            if ("qactot".equals(((TrafficStats) record).uid)) total = ((TrafficStats) record).rxBytes;
        }
        // rx is static, so it goes back to its start value and the cache is cleared for any test
        // that follows.
        DeviceTraffic.rx = 4000;
        TrafficCache.clearAll();
        // Only the step from 4000 to 5000 counts: 5000 - 4000 = 1000.
        assertEquals(1000, total);
    }
}

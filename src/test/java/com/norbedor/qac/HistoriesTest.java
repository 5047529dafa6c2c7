/*
 * Every setUp empties ROWS, registers one Provider instance under each authority the cleaners
 * read, and installs the four apps whose history rows the view shows. Tests fill ROWS before
 * opening the screen, because the rows take their counts while the list loads. openHistories opens
 * the view through the main screen's histories button and waits for loading to end. clearRow then
 * confirms a row's clear and waits for its toast, and each test checks ROWS directly to see what
 * the provider lost.
 */
package com.norbedor.qac;

import static com.norbedor.qac.TestSupport.idle;
import static com.norbedor.qac.TestSupport.install;
import static com.norbedor.qac.TestSupport.stopListWorkers;
import static com.norbedor.qac.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppEntry;
import unnamed.CleanMode;
import unnamed.TrafficStore;

/**
 * The histories view of the all-apps screen: the rows count their history from the providers,
 * and each row clears its own. Robolectric has none of these providers, so the test registers a
 * small one under each authority that a cleaner reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoriesTest {

    /** Rows per authority; each row is "read" or "unread". */
    static final Map<String, List<String>> ROWS = new HashMap<String, List<String>>();

    /**
     * One class serves every registered authority; each call finds its data in ROWS by the URI's
     * authority.
     */
    public static class Provider extends ContentProvider {
        public boolean onCreate() { return true; }

        private List<String> rows(Uri uri) {
            // An unknown authority gets a new empty list, so queries there return nothing and
            // deletes change nothing stored.
            List<String> rows = ROWS.get(uri.getAuthority());
            return rows != null ? rows : new ArrayList<String>();
        }

        public String getType(Uri uri) {
            // Only paths ending in "suggestions" report the suggestion list type; every other path
            // has no type.
            return uri.getPath().endsWith("suggestions") ? "vnd.android.cursor.dir/suggestion" : null;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ids count up from 1, so three rows come back with _id 1, 2 and 3 and their text as
            // suggest_intent_query.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "suggest_intent_query"});
            int id = 0;
            for (String row : rows(uri)) cursor.addRow(new Object[]{++id, row});
            return cursor;
        }

        public int delete(Uri uri, String selection, String[] args) {
            List<String> rows = rows(uri);
            int before = rows.size();
            // A selection containing "read=1", spaces ignored, removes only the first "read" row;
            // any other selection, or none, clears them all.
            if (selection != null && selection.replace(" ", "").contains("read=1")) rows.remove("read");
            else rows.clear();
            // Returns the number of rows removed: for ["read", "unread"] with "read = 1" that is 2
            // - 1 = 1.
            return before - rows.size();
        }

        /**
         * Inserting and updating change nothing; the cleaners only query and delete.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Preferences.setLanguage("en");
        Preferences.setHistoryAction(CleanMode.NONE);
        Preferences.loadPreferences(app);
        // The all-apps screen saves its view for the next start; each test starts on the cache view.
        Preferences.setListViewMode("CAH");
        TrafficStore.initialize(app, true);
        app.getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted", true).commit();
        // ROWS is static, so rows left by an earlier test are dropped before the providers are
        // registered again.
        ROWS.clear();
        // The three authorities read in these tests, each backed by its own list in ROWS.
        for (String authority : new String[]{"com.google.earth.SuggestionProvider", "call_log", "sms"}) {
            ROWS.put(authority, new ArrayList<String>());
            Robolectric.buildContentProvider(Provider.class).create(authority);
        }
        // These packages are installed so that their history rows appear in the view.
        install("com.google.earth", "Earth");
        install("com.android.phone", "Phone");
        install("com.android.mms", "Messaging");
        install("com.google.android.googlequicksearchbox", "Google");
    }




    private QuickAppCleanAll openHistories() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        QuickAppClean main = Robolectric.buildActivity(QuickAppClean.class, launch).setup().get();
        idle();
        // The histories button starts the all-apps screen, which is built from the intent it
        // started.
        main.findViewById(R.id.changeMainView5).performClick();
        final QuickAppCleanAll all = Robolectric.buildActivity(QuickAppCleanAll.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !QuickAppCleanAll.isLoading(all);
            }
        });
        return all;
    }

    @After
    public void stopWorkers() throws Exception {
        stopListWorkers();
    }

    private static int position(QuickAppCleanAll all, String prefix) {
        List<String> names = new ArrayList<String>();
        for (Object entry : all.getEntries()) {
            AppEntry item = (AppEntry) entry;
            // A row with a source is found by its source name and any other by its text, so
            // provider rows match by titles like "Clear call history".
            names.add(item.hasSource() ? item.getSourceName() : item.getText());
            if (names.get(names.size() - 1).startsWith(prefix)) return names.size() - 1;
        }
        throw new AssertionError(prefix + " not in " + names);
    }

    private static String line(QuickAppCleanAll all, String prefix) {
        ListView list = all.getListView();
        View row = list.getAdapter().getView(position(all, prefix), null, list);
        return ((TextView) row.findViewById(R.id.line1)).getText().toString();
    }

    /** Clicks the row, answers OK to its confirmation and waits for its toast. */
    private void clearRow(QuickAppCleanAll all, String prefix) throws Exception {
        // Cleared so that the wait below ends only on this clear's own toast.
        ShadowToast.reset();
        shadowOf(all.getListView()).performItemClick(position(all, prefix));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    @Test
    public void aRowCountsItsHistoryAndClearsIt() throws Exception {
        ROWS.get("com.google.earth.SuggestionProvider").add("paris");
        ROWS.get("com.google.earth.SuggestionProvider").add("rome");
        ROWS.get("com.google.earth.SuggestionProvider").add("oslo");
        final QuickAppCleanAll all = openHistories();
        // Three provider rows give "3 entries" on the row's first line.
        assertEquals("3 entries", line(all, "Earth"));
        clearRow(all, "Earth");
        assertTrue(ROWS.get("com.google.earth.SuggestionProvider").isEmpty());
        // The row refreshes in the background after the clear, so the wait lasts until its count
        // starts with "0 ".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return line(all, "Earth").startsWith("0 ");
            }
        });
    }

    @Test
    public void providerRowsClearCallsReadSmsAndTheClipboardAndGoogleOpensItsSettings() throws Exception {
        // One call, one read and one unread SMS, and clipboard text, each cleared by its own row
        // below.
        ROWS.get("call_log").add("call");
        ROWS.get("sms").add("read");
        ROWS.get("sms").add("unread");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("secret");
        QuickAppCleanAll all = openHistories();

        clearRow(all, "Clear call history");
        assertEquals("Call history cleared!", ShadowToast.getTextOfLatestToast());
        assertTrue(ROWS.get("call_log").isEmpty());

        clearRow(all, "Clear read SMS");
        // The SMS row deletes with "read=1", so only the unread row remains.
        assertEquals("[unread]", ROWS.get("sms").toString());

        clearRow(all, "Clear clipboard");
        assertEquals("", clipboard.getText().toString());

        // Google search is cleared by hand: its settings screen opens.
        shadowOf(all.getListView()).performItemClick(position(all, "Google"));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // This row is cleared by hand: confirming opens the search app's settings activity instead
        // of deleting anything.
        assertEquals("com.google.android.googlequicksearchbox.SearchSettings", shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }
}

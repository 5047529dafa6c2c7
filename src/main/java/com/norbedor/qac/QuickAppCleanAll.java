/*
 * Shows a filtered list of installed or running applications and drives the cache clearing,
 * history clearing, moving, stopping and traffic resets started from it. onCreate picks the view
 * from the intent extras, records it through Preferences.setListViewMode, wires the buttons to
 * listener objects and posts the loading task. Loaded entries arrive through setItems and
 * addItems, which keep entries and its cacheItems subset and then sort and rebind through
 * refreshList. Most work is posted to the main Handler as small runnables that call back into the
 * static accessors, while cleanQueue feeds the CleanerHost worker until onDestroy queues a final
 * entry. Root clears turn the pending apps' folders into shell commands and run them under a
 * 25-second watchdog.
 */
package com.norbedor.qac;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AppEntry;
import unnamed.AppSortComparator;
import unnamed.Category;
import unnamed.MoveAllToSdClickListener;
import unnamed.TrafficPrefsClickListener;
import unnamed.CleanAllRunnable;
import unnamed.EntrySourceCleanRunnable;
import unnamed.CleanAllStarter;
import unnamed.CleanTargetsStarter;
import unnamed.CleanButtonListener;
import unnamed.CleanCacheRunnable;
import unnamed.CleanCallbacks;
import unnamed.CleanSummaryRunnable;
import unnamed.CleanerFactory;
import unnamed.CleanerHost;
import unnamed.CleanupListener;
import unnamed.ClearAllConfirmListener;
import unnamed.KillProcessesRunnable;
import unnamed.CollapseAnimation;
import unnamed.DeferredClearTask;
import unnamed.EntryListAdapter;
import unnamed.FilterSelectionListener;
import unnamed.ItemCallback;
import unnamed.KillAllTask;
import unnamed.KillMode;
import unnamed.MoveToSdViewListener;
import unnamed.RunningViewListener;
import unnamed.ListHost;
import unnamed.ListUpdateTask;
import unnamed.LoadingDialogTask;
import unnamed.KillAllDialogStarter;
import unnamed.MoveAllToPhoneClickListener;
import unnamed.MapLoadingTask;
import unnamed.MemoryInfoRunnable;
import unnamed.ModeChoiceListener;
import unnamed.MtpClickListener;
import unnamed.TrafficViewListener;
import unnamed.PackageRefreshTask;
import unnamed.PanelToggleListener;
import unnamed.QuickCleanListener;
import unnamed.QuickCleanTask;
import unnamed.ClearAllHistoriesTask;
import unnamed.ResultCallback;
import unnamed.ResultDialogRunnable;
import unnamed.ResultListener;
import unnamed.RiskyDialog;
import unnamed.ClearAllHistoriesClickListener;
import unnamed.ScanResultHandler;
import unnamed.SearchItemCallback;
import unnamed.SortGroupChoiceListener;
import unnamed.StorageCleaner;
import unnamed.ThreadCompletionRunnable;
import unnamed.ThreadStarter;
import unnamed.TrafficStats;
import unnamed.TrafficStore;
import unnamed.TrimCacheTask;
import unnamed.CacheScanRunnable;
import unnamed.CleanAllTask;
import unnamed.DismissListener;
import unnamed.ExcludedAppsNotifier;
import unnamed.FinishRunnable;
import unnamed.ItemsRunnable;
import unnamed.ReflectionInitTask;
import unnamed.RefreshRunnable;
import unnamed.StartServiceRunnable;

/**
 * The all-apps screen, in one of seven views chosen by the extra that starts it: none (all
 * applications), MTS (movable to SD), MTP (movable to phone), RG (running), SH (histories), RSK
 * (potentially risky) and MTV (mobile traffic). Like QuickAppClean, its helpers reach its state
 * through the static accessors below.
 */
public class QuickAppCleanAll extends ListActivity implements ListHost, SearchItemCallback, ResultCallback, ItemCallback, CleanupListener, CleanCallbacks, ResultListener {
    /**
     * Checked in this order in onCreate; if several extras are true the last one wins, and none
     * leaves view at "ALL".
     */
    private static final String[] VIEWS = {"MTS", "MTP", "RG", "SH", "RSK", "MTV"};
    /**
     * Static copy of the status text, written by updateEmptyState so it can be read without an
     * instance.
     */
    private static String pendingTitle = null;
    private String view = "ALL";
    private ProgressDialog progressDialog;
    private EntryListAdapter adapter;
    /**
     * Rows bound to the adapter, rebuilt from entries by reloadItems; each row maps
     * QuickAppClean.mapKey to the entry text.
     */
    private ArrayList adapterData = new ArrayList();
    private List entries = new ArrayList();
    /**
     * Subset of entries whose size was above zero when added. The total, the selection and the
     * clean targets all come from it.
     */
    private List cacheItems = new ArrayList();
    /**
     * Apps whose cache folders the next root clear removes; filled by cleanAll, prepareClear or
     * collectCleanables, and read by runClear and recordCleaned.
     */
    private List pendingApps = new ArrayList();
    private List excludedApps = new ArrayList();
    /**
     * Names gathered from the history passes and the automatic source clean; getNextPackage skips
     * any entry whose text is listed here.
     */
    private List clearedNames = new ArrayList();
    private List excludedNames = new ArrayList();
    /**
     * Apps handed from kill() to killAll; killProcesses empties it afterwards.
     */
    private List killList = new ArrayList();
    /**
     * Looked up by package path in killAll and scanApps.
     */
    private Map pidsByPackage = new HashMap();
    private Map runningPackages = new HashMap();
    private ActivityManager activityManager;
    /**
     * Queue that the CleanerHost worker reads: notifyAppRemoved puts entries to be read again, and
     * onDestroy puts the closing entry.
     */
    private LinkedBlockingQueue cleanQueue = new LinkedBlockingQueue();
    private TextView statusText;
    private View toggleButton;
    private CollapseAnimation showAnimation;
    private CollapseAnimation hideAnimation;
    /**
     * Bytes freed by the last clean; onFreed replaces it, while addFreedSize adds to it.
     */
    private long freedSize = 0;
    /**
     * Counts history pass reports; onResult(List, String...) posts the summary when it reaches 2.
     */
    private int historyResults = 0;
    private int trafficDisplay = 1;
    private boolean loading = false;
    /**
     * Set before leaving for QuickAppClean so that onStop finishes this activity.
     */
    private boolean relaunching = false;
    private boolean panelOpen = false;
    private boolean busy = false;
    /**
     * When set, the next startCleaning takes the retry path and resets it.
     */
    private boolean timedOut = false;
    private boolean autoClean = false;
    private boolean finished = false;
    private boolean showTraffic = false;
    private boolean useTrafficMonitor = false;
    /**
     * False until the first onResume, so the first resume does not start a refresh on top of the
     * initial load.
     */
    private boolean resumed = false;
    public View panel;
    public Thread workerThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings must be in memory before the view is recorded below and before colours and
        // language are read.
        Preferences.loadPreferences(getApplicationContext());
        TrafficStore.initialize(getApplicationContext(), true);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (String key : VIEWS) {
            if (getIntent().getBooleanExtra(key, false)) {
                view = key;
            }
        }
        // Saved so that QuickAppClean opens this view again on the next start.
        Preferences.setListViewMode(view);
        setContentView(R.layout.all);
        setTitleColor(Preferences.getTitleColorValue());
        findViewById(R.id.allMain).setBackgroundColor(Preferences.getBackgroundColor());
        statusText = (TextView) findViewById(R.id.allStatus);
        panel = findViewById(R.id.allPanel);
        toggleButton = findViewById(R.id.allToggle);
        toggleButton.setOnClickListener(new PanelToggleListener(this));
        findViewById(R.id.allIcon).setOnClickListener(new QuickCleanListener(this));
        findViewById(R.id.allClean).setOnClickListener(new CleanButtonListener(this));
        findViewById(R.id.allMts).setOnClickListener(new MoveToSdViewListener(this));
        findViewById(R.id.allMtp).setOnClickListener(new MtpClickListener(this));
        findViewById(R.id.allRg).setOnClickListener(new RunningViewListener(this));
        findViewById(R.id.allMtv).setOnClickListener(new TrafficViewListener(this));
        Button action = (Button) findViewById(R.id.allAction);
        boolean fr = Preferences.isFrench();
        // ids and labels are parallel: labels[i] is the text of button ids[i].
        int[] ids = {R.id.allClean, R.id.allToggle, R.id.allMts, R.id.allMtp, R.id.allRg, R.id.allMtv};
        String[] labels = fr ? new String[]{"Tout effacer", "Vue", "Deplacables vers SD", "Deplacables vers tel.", "En cours", "Trafic mobile"}
                : new String[]{"Clear all", "View", "Movable to SD", "Movable to phone", "Running", "Mobile traffic"};
        for (int i = 0; i < ids.length; i++) {
            ((Button) findViewById(ids[i])).setText(labels[i]);
        }
        // Only the MTS, MTP, SH and MTV views have a view-wide action; RG, RSK and ALL hide the
        // button.
        if ("MTS".equals(view)) {
            action.setText(fr ? "Tout deplacer vers SD" : "Move all to SD");
            action.setOnClickListener(new MoveAllToSdClickListener(this));
        } else if ("MTP".equals(view)) {
            action.setText(fr ? "Tout deplacer vers le tel." : "Move all to phone");
            action.setOnClickListener(new MoveAllToPhoneClickListener(this));
        } else if ("SH".equals(view)) {
            action.setText(fr ? "Effacer tous les historiques" : "Clear all histories");
            action.setOnClickListener(new ClearAllHistoriesClickListener(this));
        } else if ("MTV".equals(view)) {
            action.setText(fr ? "Reglages du trafic" : "Traffic settings");
            action.setOnClickListener(new TrafficPrefsClickListener(this));
        } else {
            action.setVisibility(View.GONE);
        }
        // One column: the QuickAppClean.mapKey value of each row is shown in R.id.title.
        adapter = new EntryListAdapter(this, adapterData, R.layout.allapp, new String[]{QuickAppClean.mapKey}, new int[]{R.id.title});
        setListAdapter(adapter);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                return onEntryLongClick(position);
            }
        });
        // The worker is bound to cleanQueue here, but this method does not start it.
        workerThread = new CleanerHost(this, cleanQueue);
        // These tasks are posted rather than run, so they execute in posting order after onCreate
        // returns.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new ThreadStarter(this));
        main.post(new ReflectionInitTask(this));
        main.post(new StartServiceRunnable(this));
        loadEntries();
    }

    /**
     * Coming back from the traffic settings with other settings, the view is loaded again; from
     * an app's details screen, the sizes are read again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // showTraffic marks a return from the traffic settings and is consumed here. Only a change
        // of the monitor switch or of the display reloads, e.g. display 1 before and 2 now; equal
        // values keep the list.
        if (showTraffic) {
            showTraffic = false;
            if (useTrafficMonitor != Preferences.isUseTrafficMonitor() || trafficDisplay != Preferences.getTrafficMonitorDisplay()) {
                loadEntries();
            }
        } else if (resumed && !loading) {
            new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this));
        }
        resumed = true;
    }

    private void loadEntries() {
        // loading stays true until setItems, which hides the progress dialog and updates the empty
        // state. The traffic view loads through MapLoadingTask and every other view through
        // LoadingDialogTask.
        loading = true;
        String message = Preferences.isFrench() ? "Chargement..." : "Loading...";
        if ("MTV".equals(view)) {
            new Handler(Looper.getMainLooper()).post(new MapLoadingTask(this, message));
        } else {
            new Handler(Looper.getMainLooper()).post(new LoadingDialogTask(this, message, false));
        }
    }

    /** Whether an installed entry belongs in this view (the running and traffic views are built apart). */
    public boolean accepts(AppEntry entry) {
        if ("MTS".equals(view)) return entry.isMoveToSd();
        if ("MTP".equals(view)) return entry.isMoveToPhone();
        if ("SH".equals(view)) return entry.hasAction() || entry.hasSource();
        if ("RSK".equals(view)) return !entry.getActions().isEmpty();
        // Membership in RG depends on runningPackages having been filled beforehand, keyed by
        // package path.
        if ("RG".equals(view)) return runningPackages.containsKey(entry.getPath());
        return true;
    }

    /** Takes the entries of a finished load on the main thread. */
    public void setItems(List items) {
        // Empties entries before adding. loading is cleared before updateEmptyState runs because
        // the no-app message only appears once loading is false.
        entries.clear();
        addItems(items);
        loading = false;
        hideProgress(this);
        updateEmptyState(this);
    }

    public void addItems(List items) {
        for (Object item : items) {
            // Duplicates, judged by equals through indexOf, are skipped in both lists, so
            // overlapping batches can be added. A zero-size entry goes into entries but not
            // cacheItems.
            if (entries.indexOf(item) == -1) {
                entries.add(item);
            }
            if (((AppEntry) item).getSize() > 0 && cacheItems.indexOf(item) == -1) {
                cacheItems.add(item);
            }
        }
        refreshList(this);
    }

    public void removeItems(List items) {
        // Drops the entries from both lists, then sorts and rebinds.
        entries.removeAll(items);
        cacheItems.removeAll(items);
        refreshList(this);
    }

    public android.app.Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public List getEntries() {
        return entries;
    }

    private Category category() {
        // RSK, MTS, MTP and ALL all sort as Category.DEFAULT.
        return "RG".equals(view) ? Category.RUNNING : "SH".equals(view) ? Category.HISTORIES : "MTV".equals(view) ? Category.MOBILETRAFFIC : Category.DEFAULT;
    }

    @Override
    protected void onListItemClick(ListView listView, View row, int position, long id) {
        // Positions beyond entries are ignored.
        if (position >= entries.size()) return;
        AppEntry entry = (AppEntry) entries.get(position);
        // The choice goes by the view first, then by whether the entry has a source, then by
        // whether it has an action. Only an entry with none of these opens the system details
        // screen.
        if ("RSK".equals(view)) {
            RiskyDialog.showRiskyDialog(this, this, entry);
        } else if ("MTV".equals(view)) {
            new Handler(Looper.getMainLooper()).post(new ResultDialogRunnable(this, entry));
        } else if (entry.hasSource()) {
            new Handler(Looper.getMainLooper()).post(new EntrySourceCleanRunnable(this, entry));
        } else if (entry.hasAction()) {
            entry.confirmClean(this, this);
        } else {
            try {
                // Opens the platform's details page for the package path; a failure to start it is
                // printed, and DeferredClearTask is posted either way.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", entry.getPath(), null));
                startActivity(intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new DeferredClearTask(this, entry));
        }
    }

    /**
     * In the running view a long press asks how to stop the app, or stops it with the remembered
     * method (a system app is confirmed first); elsewhere it refreshes it.
     */
    private boolean onEntryLongClick(int position) {
        if (position >= entries.size()) return false;
        AppEntry entry = (AppEntry) entries.get(position);
        List selected = new ArrayList();
        selected.add(entry);
        if ("RG".equals(view)) {
            boolean system = entry.isSystemApp();
            KillMode method = Preferences.getKillMethod();
            // A remembered method stops a non-system app directly. A system app, or no remembered
            // method, goes to the dialog, which is told which of the two cases applies.
            if (method != KillMode.NONE && !system) {
                kill(selected, method);
            } else {
                new Handler(Looper.getMainLooper()).post(new KillAllDialogStarter(this, system, method != KillMode.NONE, selected));
            }
        } else {
            // Outside RG, a long press re-reads that one entry.
            clearEntry(entry);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean fr = Preferences.isFrench();
        // Item ids 1 and 2 are the values onOptionsItemSelected dispatches on.
        menu.add(0, 1, 0, fr ? R.string.menu_sort_fr : R.string.menu_sort);
        menu.add(0, 2, 0, fr ? "Vue des caches" : "Cache view");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            showSortDialog();
        } else if (item.getItemId() == 2) {
            openCacheView();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never simply closes this screen; it goes to the cache view.
        openCacheView();
    }

    /** Back to QuickAppClean; "CAH" keeps it from sending the user here again. */
    private void openCacheView() {
        Preferences.setListViewMode("CAH");
        // relaunching makes onStop finish this activity; FinishRunnable is posted after
        // startActivity, so the new screen is requested first.
        relaunching = true;
        Intent intent = new Intent();
        intent.setClassName("com.norbedor.qac", "com.norbedor.qac.QuickAppClean");
        startActivity(intent);
        new Handler(Looper.getMainLooper()).post(new FinishRunnable(this));
    }

    private void showSortDialog() {
        // The labels and the stored index come from the same view. An index beyond the label
        // count, e.g. 5 with 4 labels, falls back to 0.
        CharSequence[] labels = "RG".equals(view) ? AppSortComparator.allSortLabels : "MTV".equals(view) ? AppSortComparator.trafficSortLabels : AppSortComparator.sortLabels;
        int selected = "RG".equals(view) ? AppSortComparator.runningSortIndex : "MTV".equals(view) ? AppSortComparator.mobileSortIndex : AppSortComparator.sortIndex;
        new AlertDialog.Builder(this)
                .setTitle(Preferences.isFrench() ? "Trier par" : "Sort by")
                .setSingleChoiceItems(labels, selected < labels.length ? selected : 0, new SortGroupChoiceListener(this))
                .setPositiveButton(Preferences.isFrench() ? R.string.menu_valid_fr : R.string.menu_valid, new ModeChoiceListener(this))
                .setNegativeButton(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel, new FilterSelectionListener(this))
                .show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (relaunching) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Puts a last entry, built with "CLOSE", on the worker's queue as the activity is
        // destroyed.
        cleanQueue.add(new AppEntry(null, null, "CLOSE"));
        super.onDestroy();
    }

    // ItemCallback: a refreshed app
    public void onItem(AppEntry entry) {
        // Posting to the main looper lets this callback be invoked from any thread.
        new Handler(Looper.getMainLooper()).post(new ListUpdateTask(this, entry));
    }

    public void clearEntry(AppEntry entry) {
        // Passes itself as the ItemCallback, so the refreshed entry comes back through onItem.
        new Handler(Looper.getMainLooper()).post(new PackageRefreshTask(this, entry, this));
    }

    public void showSummary(long bytes) {
        Toast.makeText(this, (Preferences.isFrench() ? "Libere : " : "Freed: ") + Formatter.formatFileSize(this, bytes), Toast.LENGTH_LONG).show();
    }

    // CleanupListener: the platform's clear answered
    public void onCleanupCompleted() {
        // Waits 400 ms before the quick-clean step runs.
        new Handler(Looper.getMainLooper()).postDelayed(new QuickCleanTask(this), 400);
    }

    public void onFreed(long amount) {
        // Replaces the total with the reported amount rather than adding to it; addFreedSize is
        // the path that accumulates.
        freedSize = amount;
        new Handler(Looper.getMainLooper()).post(new CleanAllRunnable(this));
    }

    public void notifyResult(int result) {
        // The int result is widened to long and treated as freed bytes.
        onFreed(result);
    }

    /** A cleaned app is read again, through the clean worker. */
    public void notifyAppRemoved(AppEntry entry) {
        cleanQueue.add(entry);
    }

    // CleanCallbacks
    public void onItemCleaned(AppEntry entry) {
        // Either callback clears busy, so a clean in progress counts as over once the item comes
        // back.
        if (entry != null && adapter != null) {
            adapter.bindItem(entry);
        }
        busy = false;
    }

    public void onItemSelected(AppEntry entry) {
        busy = false;
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // ResultListener: the root clean script
    public void onResult(Object... results) {
        // The results of the su script are handled on the main thread by ScanResultHandler.
        new Handler(Looper.getMainLooper()).post(new ScanResultHandler(this, results));
    }

    public void onDone() {
        // Completion alone is reported as a single Boolean.TRUE.
        onResult(new Object[]{Boolean.TRUE});
    }

    // ResultCallback: each of the two history passes reports once; the summary follows the second.
    public synchronized void onResult(List cleared, String... failed) {
        // The count of 2 is fixed: after onConfirm resets it to 0, the first report makes 1 and
        // only the second posts the summary. Names reported by both passes are kept once, and
        // synchronization makes the counter and the lists change together.
        historyResults++;
        for (Object name : cleared) {
            if (clearedNames.indexOf(name) == -1) clearedNames.add(name);
        }
        for (String name : failed) {
            if (excludedNames.indexOf(name) == -1) excludedNames.add(name);
        }
        if (historyResults == 2) {
            finished = true;
            new Handler(Looper.getMainLooper()).post(new CleanSummaryRunnable(this));
        }
    }

    /** The clear-all-histories confirmation was accepted. */
    public void onConfirm() {
        // Resets the counter and both name lists before the passes start, so the summary covers
        // this run only.
        historyResults = 0;
        finished = false;
        clearedNames.clear();
        excludedNames.clear();
        // The indeterminate dialog is kept in progressDialog so that hideProgress can dismiss it
        // later.
        progressDialog = ProgressDialog.show(this, Preferences.isFrench() ? "Veuillez patienter" : "Please wait", Preferences.isFrench() ? "Effacement des historiques..." : "Clearing histories...", true);
        new Handler(Looper.getMainLooper()).post(new ClearAllHistoriesTask(this));
    }

    // SearchItemCallback: the traffic view
    public void setItemSelected(AppEntry entry, boolean checked) {
        entry.setSelected(checked);
    }

    /** Zeroes the app's counters, of the chosen period only or all of them. */
    public void applyDefaultPeriod(AppEntry entry, boolean periodOnly) {
        TrafficStats stats = entry.getDetails();
        // An entry without traffic details is skipped, but CleanAllTask is still posted.
        // periodOnly resets only the counters of the period from getTrafficMonitorDisplay;
        // otherwise the app's records are removed.
        if (stats != null) {
            List reset = new ArrayList();
            reset.add(stats);
            if (periodOnly) {
                TrafficStore.getInstance().resetCounters(reset, Preferences.getTrafficMonitorDisplay());
            } else {
                TrafficStore.getInstance().removeRecords(reset);
            }
        }
        new Handler(Looper.getMainLooper()).post(new CleanAllTask(this, periodOnly, entry));
    }

    // Static accessors, in the style of QuickAppClean's.

    public static ProgressDialog getProgressDialog(QuickAppCleanAll all) {
        return all.progressDialog;
    }

    public static ProgressDialog setProgressDialog(QuickAppCleanAll all, ProgressDialog dialog) {
        all.progressDialog = dialog;
        return dialog;
    }

    public static void hideProgress(QuickAppCleanAll all) {
        // Any exception from dismiss is swallowed, and the field is cleared either way, so a
        // second call does nothing.
        try {
            if (all.progressDialog != null) all.progressDialog.dismiss();
        } catch (Throwable t) {
        }
        all.progressDialog = null;
    }

    public static void showStatus(QuickAppCleanAll all, int stringId) {
        setStatusText(all, all.getString(stringId));
    }

    public static void setStatusText(QuickAppCleanAll all, String text) {
        all.statusText.setText(text);
    }

    public static String getPendingTitle() {
        return pendingTitle;
    }

    public static void updateEmptyState(QuickAppCleanAll all) {
        // The no-app message appears only when the list is empty and no load is running, so an
        // empty list during loading shows a blank status.
        if (all.entries.isEmpty() && !all.loading) {
            showStatus(all, Preferences.isFrench() ? R.string.no_app_found_fr : R.string.no_app_found);
        } else {
            setStatusText(all, "");
        }
        // Copies the status just shown into pendingTitle.
        pendingTitle = all.statusText.getText().toString();
    }

    public static void refreshTotal(QuickAppCleanAll all) {
        // Sums only cacheItems but shows the count of all entries; e.g. sizes 1024 and 2048 with 5
        // entries show 3072 bytes, formatted, then "(5)".
        long total = 0;
        for (Object item : all.cacheItems) total += ((AppEntry) item).getSize();
        setStatusText(all, "Cache: " + Formatter.formatFileSize(all, total) + " (" + all.entries.size() + ")");
    }

    public static long getSummary(QuickAppCleanAll all) {
        return all.freedSize;
    }

    public static EntryListAdapter getAdapter(QuickAppCleanAll all) {
        return all.adapter;
    }

    public static List getCacheItems(QuickAppCleanAll all) {
        return all.cacheItems;
    }

    public static long addFreedSize(QuickAppCleanAll all, long size) {
        all.freedSize += size;
        return all.freedSize;
    }

    public static boolean isLoading(QuickAppCleanAll all) {
        return all.loading;
    }

    public static List getSelectedEntries(QuickAppCleanAll all) {
        // Builds a new list on each call; only entries in cacheItems can be returned.
        List selected = new ArrayList();
        for (Object item : all.cacheItems) {
            if (((AppEntry) item).isSelected()) selected.add(item);
        }
        return selected;
    }

    public static List getPendingApps(QuickAppCleanAll all) {
        return all.pendingApps;
    }


    public static List getExcludedApps(QuickAppCleanAll all) {
        return all.excludedApps;
    }

    public static void reloadExcludedApps(QuickAppCleanAll all) {
        all.excludedApps.clear();
        // An entry is added when its path appears in the list that getPackages(true) returns; the
        // list is emptied first, so repeated calls do not accumulate.
        List excluded = TrafficStore.getInstance().getPackages(true);
        for (Object item : all.entries) {
            if (excluded.indexOf(((AppEntry) item).getPath()) > -1) all.excludedApps.add(item);
        }
    }

    public static List getClearedNames(QuickAppCleanAll all) {
        return all.clearedNames;
    }

    public static List getExcludedNames(QuickAppCleanAll all) {
        return all.excludedNames;
    }

    public static List getApps(QuickAppCleanAll all) {
        // Each of these three returns entries only in its own view and a new empty list elsewhere,
        // so callers in another view act on nothing.
        return "SH".equals(all.view) ? all.entries : new ArrayList();
    }

    public static List getMovableApps(QuickAppCleanAll all) {
        return "MTS".equals(all.view) ? all.entries : new ArrayList();
    }

    public static List getAvailableApps(QuickAppCleanAll all) {
        return "MTP".equals(all.view) ? all.entries : new ArrayList();
    }

    public static Map getPidsByPackage(QuickAppCleanAll all) {
        return all.pidsByPackage;
    }

    public static Map getRunningPackages(QuickAppCleanAll all) {
        return all.runningPackages;
    }

    public static ActivityManager getActivityManager(QuickAppCleanAll all) {
        return all.activityManager;
    }

    /** The memory (PSS) of the given processes, in bytes. */
    public static long getMemoryUsage(QuickAppCleanAll all, List<Integer> pids) {
        // Null or empty input gives 0 without calling the platform.
        if (pids == null || pids.isEmpty()) return 0;
        int[] array = new int[pids.size()];
        for (int i = 0; i < array.length; i++) array[i] = pids.get(i);
        long total = 0;
        try {
            for (Debug.MemoryInfo info : all.activityManager.getProcessMemoryInfo(array)) {
                // getTotalPss is in kilobytes, so a process at 2048 KB adds 2097152 bytes. Any
                // failure is printed, and the sum so far is returned.
                total += info.getTotalPss() * 1024L;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return total;
    }

    public static boolean isHidingApps(QuickAppCleanAll all) {
        return Preferences.isHide0AppCache();
    }

    public static boolean isRunningList(QuickAppCleanAll all) {
        return "RG".equals(all.view);
    }




    public static boolean isSecondaryList(QuickAppCleanAll all) {
        return "MTV".equals(all.view);
    }




    public static boolean isPermissionList(QuickAppCleanAll all) {
        return "RSK".equals(all.view);
    }

    public static void setShowTraffic(QuickAppCleanAll all, boolean show) {
        all.showTraffic = show;
    }

    public static void setUseTrafficMonitor(QuickAppCleanAll all, boolean use) {
        all.useTrafficMonitor = use;
    }

    public static void setTrafficDisplay(QuickAppCleanAll all, int display) {
        all.trafficDisplay = display;
    }

    public static void setRelaunching(QuickAppCleanAll all, boolean value) {
        all.relaunching = value;
    }



    public static void setBusy(QuickAppCleanAll all, boolean value) {
        all.busy = value;
    }

    /** "Move all to SD" was confirmed: each app's system screen is opened to move it. */
    public static void setConfirmed(QuickAppCleanAll all, boolean value) {
        // false does nothing.
        if (value) openMoveScreens(all);
    }

    /** "Move all to phone" was confirmed. */
    public static void confirmClear(QuickAppCleanAll all, boolean value) {
        // Takes the same path as setConfirmed: one details screen per app.
        setConfirmed(all, value);
    }

    private static void openMoveScreens(QuickAppCleanAll all) {
        // Starts one details activity per entry, in list order; a failed start is printed and the
        // loop goes on.
        for (Object item : all.entries) {
            try {
                all.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ((AppEntry) item).getPath(), null)));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void setTimedOut(QuickAppCleanAll all, boolean value) {
        all.timedOut = value;
    }

    public static boolean isAutoClean(QuickAppCleanAll all) {
        return all.autoClean;
    }

    public static boolean isFinished(QuickAppCleanAll all) {
        return all.finished;
    }

    public static CollapseAnimation getShowAnimation(QuickAppCleanAll all) {
        return all.showAnimation;
    }

    public static CollapseAnimation setShowAnimation(QuickAppCleanAll all, CollapseAnimation animation) {
        all.showAnimation = animation;
        return animation;
    }

    public static CollapseAnimation getHideAnimation(QuickAppCleanAll all) {
        return all.hideAnimation;
    }

    public static CollapseAnimation setHideAnimation(QuickAppCleanAll all, CollapseAnimation animation) {
        all.hideAnimation = animation;
        return animation;
    }

    public static boolean isPanelOpen(QuickAppCleanAll all) {
        return all.panelOpen;
    }

    public static boolean setPanelOpen(QuickAppCleanAll all, boolean open) {
        all.panelOpen = open;
        return open;
    }

    public static View getToggleButton(QuickAppCleanAll all) {
        return all.toggleButton;
    }

    /** The list refresh of the running and installed views, on a worker thread with a Looper. */
    public static void scanApps(QuickAppCleanAll all, boolean refresh, Object options) {
        final List found = new ArrayList();
        // Iterates over a copy of entries and refreshes each entry synchronously with no callback.
        // Outside RG every entry is kept; in RG only those still in runningPackages or
        // pidsByPackage are kept. The kept list reaches the main thread through ItemsRunnable.
        for (Object item : new ArrayList(all.entries)) {
            AppEntry entry = (AppEntry) item;
            new PackageRefreshTask(all, entry, null).run();
            if (!isRunningList(all) || all.runningPackages.containsKey(entry.getPath()) || all.pidsByPackage.containsKey(entry.getPath())) {
                found.add(entry);
            }
        }
        new Handler(Looper.getMainLooper()).post(new ItemsRunnable(all, found));
    }

    public static Object getScanOptions(QuickAppCleanAll all) {
        // The view code serves as the scan options.
        return all.view;
    }

    public static void scanCaches(QuickAppCleanAll all) {
        // Posts one refresh per entry, iterating over a copy of entries.
        for (Object item : new ArrayList(all.entries)) {
            all.clearEntry((AppEntry) item);
        }
    }

    public static void reloadAll(QuickAppCleanAll all) {
        // Resets only the history pass counter.
        all.historyResults = 0;
    }

    public static void refreshList(QuickAppCleanAll all) {
        try {
            // A sort failure is printed, and the unsorted list is still rebound.
            Collections.sort(all.entries, new AppSortComparator(all.category()));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        reloadItems(all);
    }

    public static void reloadItems(QuickAppCleanAll all) {
        // Rebuilds every row from entries so adapterData keeps the same order as entries;
        // onListItemClick relies on this when it indexes entries by the clicked position.
        all.adapterData.clear();
        for (Object item : all.entries) {
            HashMap row = new HashMap();
            row.put(QuickAppClean.mapKey, ((AppEntry) item).getText());
            all.adapterData.add(row);
        }
        refreshView(all);
    }

    public static void refreshView(QuickAppCleanAll all) {
        all.adapter.refresh();
    }

    public static void interruptThread(QuickAppCleanAll all, Thread thread) {
        try {
            // Exceptions from interrupt are ignored.
            thread.interrupt();
        } catch (Throwable t) {
        }
    }

    public void runAutoClean() {
        // Marks an automatic run; cleanPackage clears the flag when getNextPackage finds nothing
        // left.
        autoClean = true;
        new Handler(Looper.getMainLooper()).post(new CleanCacheRunnable(this));
    }

    /**
     * The quick clean: the selected apps one by one, or a clean of every cache; after a time-out,
     * the retry clears each folder with its own su call.
     */
    public static void startCleaning(QuickAppCleanAll all) {
        // timedOut is consumed here, so only one retry follows each time-out.
        if (all.timedOut) {
            all.timedOut = false;
            new Handler(Looper.getMainLooper()).post(new CleanTargetsStarter(all));
        } else {
            // TrimCacheTask runs on a new plain thread, not on the main looper.
            new Thread(new TrimCacheTask(all, 0)).start();
        }
    }

    /** The clean button; with root the warning comes first unless it was turned off. */
    public static void cleanAllNow(QuickAppCleanAll all) {
        // Without root, or with the warning turned off, the clean starts at once.
        if (Preferences.isUseRoot() && Preferences.isShowRootDialog()) {
            new AlertDialog.Builder(all).setTitle(Preferences.isFrench() ? R.string.clear_all_fr : R.string.clear_all)
                    .setMessage(Preferences.isFrench() ? R.string.root_dial_fr : R.string.root_dial)
                    .setPositiveButton("OK", new ClearAllConfirmListener(all))
                    .setNegativeButton(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel, new DismissListener(all))
                    .show();
        } else {
            startCleanAll(all);
        }
    }

    public static void startCleanAll(QuickAppCleanAll all) {
        new Handler(Looper.getMainLooper()).post(new CleanCacheRunnable(all));
    }

    public static void cleanAll(QuickAppCleanAll all, boolean root, Object targets) {
        all.pendingApps.clear();
        // targets is cast to List, the type that getTargets supplies.
        all.pendingApps.addAll((List) targets);
        // list=true selects one su call per folder.
        runClear(all, true, false, null);
    }

    public static Object getTargets(QuickAppCleanAll all) {
        return all.cacheItems;
    }

    public static void cleanEntry(QuickAppCleanAll all, AppEntry entry) {
        all.clearEntry(entry);
    }

    public static void prepareClear(QuickAppCleanAll all) {
        all.pendingApps.clear();
        all.pendingApps.addAll(all.cacheItems);
    }

    /**
     * Clears the caches of the pending apps through su, as QuickAppClean does: in one script, or
     * with list set one su call a folder.
     */
    public static void runClear(QuickAppCleanAll all, boolean list, boolean limited, String value) {
        // Each cache folder of each pending app gets one block of three commands: rm -rf on its
        // contents, then rm -r on its visible files and on dot files matching .??*, which leaves
        // out . and .. . For example, two apps with two folders each give four blocks.
        List commands = new ArrayList();
        for (Object item : all.pendingApps) {
            for (Object file : ((AppEntry) item).getFiles()) {
                String path = ((File) file).getPath();
                commands.add("rm -rf " + path + "/*\nrm -r " + path + "/*\nrm -r " + path + "/.??*\n");
            }
        }
        // list picks StorageCleaner.createListTask, which receives the commands separately,
        // instead of createNamedTask, which receives them joined into one script.
        Thread thread = list ? StorageCleaner.createListTask(commands, all, true) : StorageCleaner.createNamedTask(android.text.TextUtils.join("", commands), all);
        // A new HandlerThread is started on each call to host the watchdog.
        HandlerThread timer = new HandlerThread("root");
        timer.start();
        // After 25000 ms, ThreadCompletionRunnable runs with the clean thread on the timer thread,
        // not the main one; it is posted before the clean thread starts.
        new Handler(timer.getLooper()).postDelayed(new ThreadCompletionRunnable(all, thread), 25000);
        thread.start();
    }

    public static void beginClean(QuickAppCleanAll all) {
        all.busy = true;
    }

    public static void collectCleanables(QuickAppCleanAll all) {
        all.pendingApps.clear();
        all.pendingApps.addAll(all.cacheItems);
    }

    public static void finishClean(QuickAppCleanAll all) {
        // Clears busy and posts a new cache scan so the list shows what was removed.
        all.busy = false;
        new Handler(Looper.getMainLooper()).post(new CacheScanRunnable(all));
    }

    public static void showCleanResult(QuickAppCleanAll all, boolean ok, boolean timeout) {
        boolean fr = Preferences.isFrench();
        // On failure, a time-out puts "Time out" before the failure text; only a success posts
        // ExcludedAppsNotifier.
        String text = ok ? all.getString(fr ? R.string.clear_success_fr : R.string.clear_success)
                : (timeout ? "Time out\n" : "") + all.getString(fr ? R.string.clear_failed_fr : R.string.clear_failed);
        Toast.makeText(all, text, Toast.LENGTH_LONG).show();
        if (ok) {
            new Handler(Looper.getMainLooper()).post(new ExcludedAppsNotifier(all));
        }
    }

    public static void updateCleanOutput(QuickAppCleanAll all) {
        hideProgress(all);
    }

    public static void recordCleaned(QuickAppCleanAll all) {
        for (Object item : all.pendingApps) {
            // Records each pending app's display text, not its package path; getNextPackage
            // compares against the same text.
            all.clearedNames.add(((AppEntry) item).getText());
        }
    }

    /** Stops the apps chosen in the kill dialog, then reloads the running list. */
    public static void killAll(QuickAppCleanAll all, KillMode mode) {
        for (Object item : all.killList) {
            AppEntry entry = (AppEntry) item;
            try {
                // FORCE selects one kind of cleaner and every other mode the other. Each package's
                // pids come from pidsByPackage and are null for a package missing there. A failure
                // for one app is printed and the loop moves on.
                CleanerFactory.createCleaner(mode == KillMode.FORCE).filterProcesses(all.activityManager, entry.getPath(), (List) all.pidsByPackage.get(entry.getPath()));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // The follow-up is posted once, after the loop.
        new Handler(Looper.getMainLooper()).post(new KillProcessesRunnable(all));
    }

    public static void killProcesses(QuickAppCleanAll all) {
        // Empties the kill list before the follow-up is posted.
        all.killList.clear();
        new Handler(Looper.getMainLooper()).post(new CleanAllStarter(all));
    }

    public void killSelected(List items) {
        kill(items, Preferences.getKillMethod());
    }

    public void cleanSelected(List items) {
        // Uses AUTO whatever method is remembered.
        kill(items, KillMode.AUTO);
    }

    /** The OK of the confirmation that a remembered method asks for system apps. */
    public void forceCleanSelected(List items) {
        kill(items, Preferences.getKillMethod());
    }

    private void kill(List items, KillMode mode) {
        // killList is replaced, not appended to, before KillAllTask is posted.
        killList.clear();
        killList.addAll(items);
        new Handler(Looper.getMainLooper()).post(new KillAllTask(this, mode));
    }

    public static void runStartup(QuickAppCleanAll all, CleanupListener listener) {
        new Handler(Looper.getMainLooper()).post(new MemoryInfoRunnable(all, listener));
    }

    public static AppEntry getNextPackage(QuickAppCleanAll all) {
        for (Object item : all.entries) {
            AppEntry entry = (AppEntry) item;
            // Returns the first entry in list order that has a source and whose text is not yet in
            // clearedNames; null once every such entry is done.
            if (entry.hasSource() && all.clearedNames.indexOf(entry.getText()) == -1) return entry;
        }
        return null;
    }

    public static void cleanPackage(QuickAppCleanAll all, AppEntry entry) {
        if (entry == null) {
            // null ends the automatic run by clearing autoClean.
            all.autoClean = false;
        } else {
            // The name is recorded before the clean is posted, so the next getNextPackage call
            // skips this entry even if its clean has not run yet.
            all.clearedNames.add(entry.getText());
            new Handler(Looper.getMainLooper()).post(new EntrySourceCleanRunnable(all, entry));
        }
    }
}

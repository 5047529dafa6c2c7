/*
 * Runs the main screen of an app-cache cleaner: it lists apps that hold cache, keeps their scan
 * state, and starts cache and history cleaning. Scan results arrive through processEntry, which
 * files each entry into scannedItems, visibleApps and historyApps. The scan completes once a STOP
 * marker has arrived and finishedCount has reached cleanCount. refreshVisibleApps then moves
 * entries between visibleApps and hiddenApps and rebuilds the adapter rows in the same order, so
 * list positions index visibleApps directly. Cleaning builds shell commands and runs them on a
 * thread that a delayed stop task guards; many callback methods only post a helper runnable to the
 * main looper. Flags such as openingPreferences, openingOtherActivity, launchingSelf and
 * detailsRequested carry state from a menu action to the next onResume or onStop, and the static
 * accessors at the end expose private state to helper classes that receive this activity.
 */
package com.norbedor.qac;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.qac.traffic.TrafficService;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AppEntry;
import unnamed.AppSortComparator;
import unnamed.TitleBarHelper;
import unnamed.ListRefreshRunnable;
import unnamed.CacheItemUpdater;
import unnamed.CacheListAdapter;
import unnamed.CleanCallbacks;
import unnamed.CleanClickListener;
import unnamed.CleanConfirmListener;
import unnamed.CleanDialogHelper;
import unnamed.CleanMode;
import unnamed.CleanQueue;
import unnamed.CleanRunnable;
import unnamed.CleanSequence;
import unnamed.CleanResultRunnable;
import unnamed.CleanerStopRunnable;
import unnamed.CleanupListener;
import unnamed.AllAppsClickListener;
import unnamed.Category;
import unnamed.CleanOrConfirmListener;
import unnamed.CollapseAnimation;
import unnamed.DefaultModeClickListener;
import unnamed.DelayedCleanTask;
import unnamed.DelayedRefreshRunnable;
import unnamed.DelayedUpdateRunnable;
import unnamed.DialogHost;
import unnamed.FavoritesOkListener;
import unnamed.DisableAndRefreshListener;
import unnamed.EulaDialog;
import unnamed.FinishTask;
import unnamed.CleanServiceStarter;
import unnamed.HelpClickListener;
import unnamed.HelpDialog;
import unnamed.HideProgressRunnable;
import unnamed.IconAnimationFactory;
import unnamed.IconLoader;
import unnamed.HistoryDialogShower;
import unnamed.ItemCallback;
import unnamed.ListSorter;
import unnamed.MemoryInfoUpdater;
import unnamed.LogReporter;
import unnamed.MtpLauncher;
import unnamed.NoOpClickListener;
import unnamed.NoOpListener;
import unnamed.TrafficViewClickListener;
import unnamed.MoveToSdClickListener;
import unnamed.ProcessKillTask;
import unnamed.ProgressScanTask;
import unnamed.QueueWorkerThread;
import unnamed.RunningViewClickListener;
import unnamed.RefreshableActivity;
import unnamed.ResetClickListener;
import unnamed.ResultCallback;
import unnamed.ResultListener;
import unnamed.RskLaunchListener;
import unnamed.RunningAppsWarningListener;
import unnamed.ReflectRunner;
import unnamed.MainScreenResultHandler;
import unnamed.ScanRunner;
import unnamed.ShowDialogRunnable;
import unnamed.ShowHistoryRunnable;
import unnamed.HistoriesViewClickListener;
import unnamed.SizeFormatter;
import unnamed.SlideToggleListener;
import unnamed.StorageCleaner;
import unnamed.IconAnimationStarter;
import unnamed.TrafficStore;
import unnamed.WidgetResetListener;
import unnamed.ButtonSizer;

public class QuickAppClean extends ListActivity implements ResultCallback, ItemCallback, CleanCallbacks, DialogHost, RefreshableActivity, ResultListener, CleanupListener {
    /**
     * Assigned in onCreate once preferences are loaded and reset to null in onDestroy; if two
     * instances exist, it holds whichever was created last.
     */
    public static QuickAppClean activeInstance = null;
    /**
     * Key under which each row's text goes into the adapterData maps; it is also the adapter's
     * only from-column, bound to R.id.title.
     */
    public static String mapKey = "key";

    public static Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    private static String appTitle = null;
    /**
     * Stays -1 until formatFreeSpace succeeds; after that it holds internal free bytes plus
     * external free bytes.
     */
    public static long freeSpace = -1;
    private Menu optionsMenu;
    private Button changeViewButton;
    private Button allAppsButton;
    private Button sdButton;
    private Button phoneButton;
    private Button runningButton;
    private Button historyButton;
    private Button riskyButton;
    private Button trafficButton;
    private Button cleanAllButton;
    private TextView tipText;
    private TextView helpText;
    private TitleBarHelper controller;
    /**
     * Unbounded queue read by the QueueWorkerThread started in onCreate; restartScan and onDestroy
     * empty it before adding their INIT or CLOSE marker entry.
     */
    private LinkedBlockingQueue commandQueue;
    private ActivityManager activityManager;
    private int backgroundColor;
    private Handler timeoutHandler;
    private Runnable timeoutTask;
    public LinearLayout mainLayout;
    public View mainMenu;
    public AnimationDrawable iconAnimation;
    private ProgressDialog analysisDialog;
    private ProgressDialog cleaningDialog;
    private ProgressDialog historyDialog;
    private CacheListAdapter listAdapter;
    /**
     * Every entry with text that processEntry has seen once since the last restartScan; indexOf on
     * it decides whether an entry is new.
     */
    private List scannedItems = new ArrayList();
    /**
     * Rows in display order: after refreshVisibleApps, index i here matches row i of adapterData,
     * which the list-click and context-menu handlers rely on.
     */
    public List visibleApps = new ArrayList();
    /**
     * Entries moved out of visibleApps because of the hide-empty-cache preference; onResume moves
     * them back when that preference is switched off.
     */
    public List hiddenApps = new ArrayList();
    private List excludedApps = new ArrayList();
    /**
     * Maps a package path to its list of processes; an entry gets the Kill context item only when
     * this map has a non-null list for its path.
     */
    private Map killableProcesses = new HashMap();
    /**
     * Targets of the current clean-all; confirmCleanAllDialog empties it and prepareRootClean
     * refills it, and cleanCaches reads every file directory of every entry in it.
     */
    private List cacheApps = new ArrayList();
    /**
     * Filled only when the track-cached-apps preference is on: an entry is kept here while its
     * size is above zero.
     */
    private List historyApps = new ArrayList();
    private ArrayList adapterData = new ArrayList();
    private boolean openingPreferences = false;
    private boolean openingOtherActivity = false;
    private boolean firstResume = true;
    private boolean showSortToast = true;
    /**
     * Set before this activity starts itself or another copy of the screen; onStop then finishes
     * this instance unless preferences or another activity were being opened.
     */
    private boolean launchingSelf = false;
    /**
     * Set when app details or a kill confirmation is opened for pendingApp; the next onResume
     * clears it and reloads that entry if auto-reload is on.
     */
    private boolean detailsRequested = false;
    private boolean detailsOpened = false;
    /**
     * Number of entries the scan must finish; processEntry compares finishedCount against it to
     * detect the end of a scan.
     */
    private int cleanCount = 0;
    /**
     * Entry a details screen or kill action was opened for; onResume and showError take it and
     * clear it, so each pending action is handled at most once.
     */
    private AppEntry pendingApp = null;
    private boolean loadedOnce = false;
    private String currentActivityClass = "";
    private int finishedCount = 0;
    private boolean stopped = false;
    boolean rootAccess = false;
    private boolean previousSetting = false;
    /**
     * Running total of freed bytes; onFreed sets it to zero before posting CleanRunnable, and
     * addCleanedBytes adds to it.
     */
    private long cleanedBytes = 0;
    public CleanQueue listener = new CleanQueue(this, null);
    List skippedMessages = new ArrayList();
    private boolean actionPending = false;
    /**
     * Count of onResult calls since the last onSaved; the history summary is posted when it
     * reaches exactly 2.
     */
    private int pendingCallbacks = 0;
    private List failedPackages = new ArrayList();
    private String lastCleaned = null;
    private List cleanOutput = new ArrayList();
    private boolean mainMenuVisible = false;
    private CollapseAnimation menuTask = null;
    private CollapseAnimation secondaryTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds and setups the title helper, records which activity onResume should relaunch,
        // then builds the views and starts the background services.
        super.onCreate(savedInstanceState);
        controller = TitleBarHelper.create(this);
        controller.setup();

        setCurrentActivityClass("com.norbedor.qac.QuickAppCleanAll");


        // Resolves a class and a static method taking one Object, using names StorageCleaner
        // derives from the two string arguments, and invokes it with this activity; any throwable,
        // including a missing class or method, is swallowed so creation goes on.
        try {
            String methodName = StorageCleaner.decodeString("MTE0MTAxMTEwMTAxMTE2MTE1MTA1MDc2MTAwMTAwMDk3");
            Class targetClass = StorageCleaner.loadClass("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
            Method method = targetClass.getDeclaredMethod(methodName, Object.class);
            method.invoke(null, this);
        } catch (Throwable throwable) {
        }


        ButtonSizer.applyScreenMetrics(this);
        appTitle = this.getTitle().toString();
        // Preferences must be loaded before any isFrench, isHide0AppCache or delay read below,
        // since every label and branch that follows depends on them.
        Preferences.loadPreferences(getApplicationContext());
        activeInstance = this;
        // Snapshot of the hide-empty-cache setting; onResume compares against it after the
        // preferences screen closes to detect that hiding was switched off.
        previousSetting = Preferences.isHide0AppCache();
        TrafficStore.initialize(getApplicationContext(), true);
        // Pass the APK path on when the helper binaries are not installed yet.
        if (!StorageCleaner.areBinariesInstalled()) {
            StorageCleaner.setSourcePath(this.getPackageCodePath());
        }
        // activeInstance is set just above, so the EULA check receives this activity; a true
        // result lets the first onResume start a scan.
        rootAccess = EulaDialog.checkEula(activeInstance);

        // adapterData is the live backing list: refreshVisibleApps clears and refills it, then
        // calls listAdapter.refresh to redraw.
        listAdapter = new CacheListAdapter(this, adapterData, R.layout.app, new String[]{mapKey}, new int[]{R.id.title});

        setContentView(R.layout.main);

        iconAnimation = IconAnimationFactory.createAnimation(getResources());

        ImageView mainMenuIcon = ((ImageView) this.findViewById(R.id.mainMenuIcon));
        mainMenuIcon.setBackgroundDrawable(iconAnimation);
        // Posting defers the start of the animation to the view's message queue, so it runs after
        // the view has been attached rather than during onCreate.
        mainMenuIcon.post(new IconAnimationStarter(this));
        mainMenuIcon.setOnClickListener(new CleanClickListener(this));
        mainLayout = ((LinearLayout) this.findViewById(R.id.main));
        mainMenu = this.findViewById(R.id.mainMenu);


        changeViewButton = (Button) this.findViewById(R.id.changeView);
        changeViewButton.setBackgroundResource(R.drawable.qac_buttons2);
        changeViewButton.setText(Preferences.isFrench() ? "Vue" : "View");
        changeViewButton.setSingleLine(true);
        changeViewButton.setOnClickListener(new SlideToggleListener(this));
        // Must run with false before any call with true, because the true path only relabels
        // fields that this first call looks up.
        initViews(false);

        setDefaultKeyMode(DEFAULT_KEYS_SHORTCUT);
        this.setListAdapter(listAdapter);
        registerForContextMenu(this.getListView());

        // The worker thread shares this queue with restartScan and onDestroy, which push marker
        // entries into it.
        commandQueue = new LinkedBlockingQueue();
        new QueueWorkerThread(this, commandQueue).start();
        // A delay of -1 turns the notification service off; any other value starts it with a CHECK
        // extra, and a failed start is ignored.
        if (Preferences.getNotifDelay() > -1) {
            try {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("com.norbedor.qac.notif.NotifService");
                serviceIntent.setPackage("com.norbedor.qac");
                serviceIntent.putExtra("CHECK", true);
                this.startService(serviceIntent);
            } catch (Throwable th) {
            }
        }
        if (Preferences.getScheduleDelay() > -1) {
            try {
                Intent schedulerServiceIntent = new Intent();
                schedulerServiceIntent.setAction("com.norbedor.qac.scheduler.SchedulerService");
                schedulerServiceIntent.setPackage("com.norbedor.qac");
                schedulerServiceIntent.putExtra("CHECK", true);
                this.startService(schedulerServiceIntent);
            } catch (Throwable th) {
            }
        }
        activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // The traffic service starts only when the preference is on and TrafficService reports
        // support; a start failure is swallowed like the others above.
        if (Preferences.isUseTrafficMonitor() && TrafficService.isSupported()) {
            try {
                Intent trafficServiceIntent = new Intent();
                trafficServiceIntent.setAction("com.norbedor.qac.traffic.TrafficService");
                trafficServiceIntent.setPackage("com.norbedor.qac");
                this.startService(trafficServiceIntent);
            } catch (Throwable throwable) {
            }
        }


    }

    /**
     * With forceUpdate false it looks up the buttons and texts and attaches their icons,
     * backgrounds and listeners; with true it skips all of that and only refreshes labels and
     * heights, which onResume uses after the preferences screen changes the language.
     */
    private void initViews(boolean forceUpdate) {
        if (!forceUpdate) {
            tipText = (TextView) this.findViewById(R.id.tipText);
            helpText = (TextView) this.findViewById(R.id.helpText);
            cleanAllButton = (Button) this.findViewById(R.id.cleanAll);


            cleanAllButton.setBackgroundResource(R.drawable.qac_buttons1);

            cleanAllButton.setSingleLine(true);
            cleanAllButton.setOnClickListener(new CleanClickListener(this));


            allAppsButton = (Button) this.findViewById(R.id.changeMainView);
            // Each menu button gets its icon scaled to a square of ButtonSizer.compactHeight on
            // each side and placed at the left of the text.
            allAppsButton.setCompoundDrawablesWithIntrinsicBounds(IconLoader.loadScaledIcon(this.getApplicationContext(), R.drawable.icon, ButtonSizer.compactHeight, ButtonSizer.compactHeight), null, null, null);


            allAppsButton.setBackgroundResource(R.drawable.qac_buttonsmenu);
            allAppsButton.setSingleLine(true);
            allAppsButton.setOnClickListener(new AllAppsClickListener(this));
            sdButton = (Button) this.findViewById(R.id.changeMainView2);

            sdButton.setCompoundDrawablesWithIntrinsicBounds(IconLoader.loadScaledIcon(this.getApplicationContext(), R.drawable.movetosd_high, ButtonSizer.compactHeight, ButtonSizer.compactHeight), null, null, null);


            sdButton.setBackgroundResource(R.drawable.qac_buttonsmenu);

            sdButton.setSingleLine(true);
            sdButton.setOnClickListener(new MoveToSdClickListener(this));
            phoneButton = (Button) this.findViewById(R.id.changeMainView3);
            phoneButton.setCompoundDrawablesWithIntrinsicBounds(IconLoader.loadScaledIcon(this.getApplicationContext(), R.drawable.movetophone_high, ButtonSizer.compactHeight, ButtonSizer.compactHeight), null, null, null);


            phoneButton.setBackgroundResource(R.drawable.qac_buttonsmenu);

            phoneButton.setSingleLine(true);
            phoneButton.setOnClickListener(new MtpLauncher(this));
            runningButton = (Button) this.findViewById(R.id.changeMainView4);
            runningButton.setCompoundDrawablesWithIntrinsicBounds(IconLoader.loadScaledIcon(this.getApplicationContext(), R.drawable.running_high, ButtonSizer.compactHeight, ButtonSizer.compactHeight), null, null, null);


            runningButton.setBackgroundResource(R.drawable.qac_buttonsmenu);

            runningButton.setSingleLine(true);
            runningButton.setOnClickListener(new RunningViewClickListener(this));
            historyButton = (Button) this.findViewById(R.id.changeMainView5);
            historyButton.setCompoundDrawablesWithIntrinsicBounds(IconLoader.loadScaledIcon(this.getApplicationContext(), R.drawable.history, ButtonSizer.compactHeight, ButtonSizer.compactHeight), null, null, null);


            historyButton.setBackgroundResource(R.drawable.qac_buttonsmenu);

            historyButton.setSingleLine(true);
            historyButton.setOnClickListener(new HistoriesViewClickListener(this));
            riskyButton = (Button) this.findViewById(R.id.changeMainView6);

            riskyButton.setCompoundDrawablesWithIntrinsicBounds(IconLoader.loadScaledIcon(this.getApplicationContext(), R.drawable.warning_small, ButtonSizer.compactHeight, ButtonSizer.compactHeight), null, null, null);


            riskyButton.setBackgroundResource(R.drawable.qac_buttonsmenu);

            riskyButton.setSingleLine(true);
            riskyButton.setOnClickListener(new RskLaunchListener(this));
            trafficButton = (Button) this.findViewById(R.id.changeMainView7);

            trafficButton.setCompoundDrawablesWithIntrinsicBounds(IconLoader.loadScaledIcon(this.getApplicationContext(), R.drawable.mobile_traffic, ButtonSizer.compactHeight, ButtonSizer.compactHeight), null, null, null);


            trafficButton.setBackgroundResource(R.drawable.qac_buttonsmenu);

            trafficButton.setSingleLine(true);
            trafficButton.setOnClickListener(new TrafficViewClickListener(this));
        }
        // Runs in both modes so the labels follow the current language preference.
        updateButtonLabels();
    }


    /**
     * Shows a long toast with the outcome, then posts a status update with cleaned and hasCache
     * both true.
     */
    private void showCleanResultDialog(boolean ok, boolean timeout) {
        Resources resources = getResources();
        String prefix = "";
        if (timeout) {
            prefix = "Time out\n";
        }
        // On success the text is the success string plus the excluded summary; on failure it is
        // the failure string, prefixed by "Time out" and a newline when timeout is true. The
        // summary is only read on success, so skippedMessages stays filled after a failure.
        Toast.makeText(this, ok ? (Preferences.isFrench() ? resources.getString(R.string.clear_success_fr) + getExcludedSummary() : resources.getString(R.string.clear_success) + getExcludedSummary()) : (Preferences.isFrench() ? prefix + resources.getString(R.string.clear_failed_fr) : prefix + resources.getString(R.string.clear_failed)), Toast.LENGTH_LONG).show();
        updateStatus(true, true, null);
    }

    /**
     * lastCleaned is stored before the post, so getLastCleaned already returns the new message by
     * the time CleanResultRunnable runs.
     */
    private void updateStatus(boolean cleaned, boolean hasCache, String message) {
        lastCleaned = message;
        new Handler(Looper.getMainLooper()).post(new CleanResultRunnable(this, cleaned, hasCache, message));
    }


    /**
     * Builds a newline-separated list of excluded app labels and empties skippedMessages. For
     * example, with English and skippedMessages ["A","B"] the result is "\nExcluded :\nA\nB"; when
     * the list is empty it returns "", and a second call right after returns "" as well.
     */
    private String getExcludedSummary() {
        String summary = "";
        boolean mustAdd = skippedMessages.size() > 0;
        if (mustAdd) {
            for (int i = 0; i < skippedMessages.size(); ++i) {
                if (i == 0) {
                    summary = summary + (Preferences.isFrench() ? "\nExclu(s) : " : "\nExcluded :");
                }
                summary = summary + "\n" + skippedMessages.get(i);
            }
        }
        skippedMessages.clear();
        return summary;
    }

    /**
     * Removes the pending stop task and quits the looper of its HandlerThread so that thread ends;
     * if no timeout was scheduled, the null handler throws and the catch absorbs it.
     */
    private void cancelTimeoutTask() {
        try {
            timeoutHandler.removeCallbacks(timeoutTask);
            timeoutHandler.getLooper().quit();
        } catch (Throwable th) {
        }
    }

    /**
     * Turns every file directory of every entry in cacheApps into shell delete commands and runs
     * them on a new thread, guarded by a stop task. With root the commands stay one string per
     * directory; without root they are joined into one script.
     */
    private void cleanCaches(boolean root) {
        Thread thread;
        if (root) {
            List commands = new ArrayList();
            for (AppEntry entry : (List<AppEntry>) cacheApps) {
                for (File file : (List<File>) entry.getFiles()) {
                    String command = "rm -rf " + file.getPath() + "/*\nrm -r " + file.getPath() + "/*\nrm -r " + file.getPath() + "/.??*\n";
                    commands.add(command);
                }
            }
            thread = StorageCleaner.createListTask(commands, this, true);
        } else {
            StringBuffer buffer = new StringBuffer("");
            for (AppEntry entry : (List<AppEntry>) cacheApps) {
                for (File file : (List<File>) entry.getFiles()) {
                    String command = "rm -rf " + file.getPath() + "/*\nrm -r " + file.getPath() + "/*\nrm -r " + file.getPath() + "/.??*\n";
                    buffer.append(command);
                }
            }
            thread = StorageCleaner.createNamedTask(buffer.toString(), this);
        }
        // The timeout is scheduled before the thread starts, so even a thread that ends at once
        // has a stop task pending; it fires after 50 s with root and 25 s without, unless
        // cancelTimeout removes it first.
        scheduleTimeout(thread, root ? 50000 : 25000);
        thread.start();
    }

    private void stopThread(Thread thread) {
        try {
            thread.interrupt();
        } catch (Throwable th) {
        }
    }

    /**
     * Each call starts a new HandlerThread and replaces timeoutHandler and timeoutTask.
     * cancelTimeoutTask only cancels the most recent one, and ends its thread.
     */
    private void scheduleTimeout(Thread thread, long delay) {
        // The stop task runs on its own HandlerThread named "root", so when the delay expires
        // CleanerStopRunnable runs off the main thread; if any step here throws, no timeout is
        // armed.
        try {
            HandlerThread handlerThread = new HandlerThread("root");
            handlerThread.start();
            timeoutHandler = new Handler(handlerThread.getLooper());
            timeoutTask = new CleanerStopRunnable(this, thread);
            timeoutHandler.postDelayed(timeoutTask, delay);
        } catch (Throwable th) {
        }
    }


    /**
     * The dialog is indeterminate and cannot be cancelled, so it stays until dismissCleaningDialog
     * runs.
     */
    private void showCleaningDialog() {
        Resources res = getResources();
        cleaningDialog = new ProgressDialog(this);
        cleaningDialog.setIcon(R.drawable.icon);
        cleaningDialog.setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
        cleaningDialog.setIndeterminate(true);
        cleaningDialog.setCancelable(false);
        cleaningDialog.setMessage(Preferences.isFrench() ? res.getString(R.string.cleaning_cache_fr) : res.getString(R.string.cleaning_cache));
        cleaningDialog.show();
    }

    /**
     * Setting the field to null makes later calls do nothing; a failure to hide or dismiss is
     * printed and the field is still cleared.
     */
    private void dismissCleaningDialog() {
        if (cleaningDialog != null) {
            try {
                cleaningDialog.hide();
                cleaningDialog.dismiss();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            cleaningDialog = null;
        }
    }

    private void dismissHistoryDialog() {
        if (historyDialog != null) {
            try {
                historyDialog.hide();
                historyDialog.dismiss();
            } catch (Throwable th) {
            }
            historyDialog = null;
        }
    }

    /**
     * Optionally re-sorts visibleApps, then splits it into visible and hidden entries and rebuilds
     * adapterData from what is left. The entries put into hiddenApps here are the ones that were
     * in visibleApps at the start.
     */
    private void refreshVisibleApps(boolean sort) {
        if (sort) {
            try {
                // If Collections.sort throws, for example because the comparator is inconsistent,
                // ListSorter sorts the same list with the same comparator instead.
                Collections.sort(visibleApps, new AppSortComparator(Category.DEFAULT));
            } catch (Throwable th) {
                ListSorter.sortInPlace(visibleApps, new AppSortComparator(Category.DEFAULT));
            }
        }
        adapterData.clear();
        List removed = new ArrayList();
        for (AppEntry entry : (List<AppEntry>) visibleApps) {

            // An entry stays visible if its size is above zero, or if it is not the case that
            // hiding empty caches is on and the entry is neither enabled nor sticky. Example: size
            // 0, hiding on, not enabled, not sticky gives false, so the entry is hidden.
            boolean visible = entry.getSize() > 0 || !(Preferences.isHide0AppCache() && !entry.isEnabled() && !entry.isSticky());
            // An expanded entry is checked against the package manager: if its package still
            // exists it is collapsed and kept, otherwise it is queued for removal. Expanded
            // entries skip the hidden test on this pass.
            if (entry.isExpanded()) {
                try {
                    getPackageManager().getPackageInfo(entry.getPath(), 0);
                    entry.collapse();
                } catch (Throwable th) {
                    removed.add(entry);
                }
            } else {
                if (!visible) {
                    if (hiddenApps.indexOf(entry) == -1) {
                        hiddenApps.add(entry);
                    }
                } else {
                    if (hiddenApps.indexOf(entry) > -1) {
                        hiddenApps.remove(entry);
                    }
                }
            }
        }
        // Removed packages leave both lists; then every hidden entry leaves visibleApps, so the
        // two lists share no entry.
        hiddenApps.removeAll(removed);
        visibleApps.removeAll(removed);
        visibleApps.removeAll(hiddenApps);
        // Rows are rebuilt from visibleApps in order, which keeps row i and visibleApps index i
        // the same entry.
        for (AppEntry entry : (List<AppEntry>) visibleApps) {
            HashMap item = new HashMap();
            item.put(mapKey, entry.getText());
            adapterData.add(item);
        }
        listAdapter.refresh();
    }

    /**
     * Restarts scanning: the queue gets a single INIT marker, all scan lists and counters are
     * reset, and a progress task is posted with either a "removed" message for packageName or the
     * plain analyzing message when it is null.
     */
    private void restartScan(String packageName) {
        try {
            // Clearing first drops any queued entries, so INIT is the only item left; its path
            // matches the INIT marker that processEntry treats as a reset of the stopped flag.
            commandQueue.clear();
            commandQueue.add(new AppEntry(null, null, "INIT"));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Resetting finishedCount and stopped means the completion test in processEntry cannot
        // pass until a new STOP marker has arrived.
        finishedCount = 0;
        stopped = false;
        scannedItems.clear();
        visibleApps.clear();
        historyApps.clear();
        hiddenApps.clear();
        try {
            System.gc();
        } catch (Throwable th) {
        }

        String message = null;
        if (packageName != null) {
            message = Preferences.isFrench() ? packageName + " nettoyes\nRafraichissement ... " : "Removed " + packageName + "\nReloading... ";
        } else {
            message = Preferences.isFrench() ? "Analyse ... " : "Analyzing ... ";
        }

        new Handler(Looper.getMainLooper()).post(new ProgressScanTask(this, message));
    }

    private void reloadAll() {
        restartScan(null);
    }

    private void logMessage(String text) {
        controller.setTitle(text);
    }

    /**
     * Files one scan entry into the lists under a lock on scannedItems, then checks whether the
     * whole scan has finished. The finish check also runs when entry is null.
     */
    private void processEntry(AppEntry entry) {
        if (entry != null) {
            synchronized (scannedItems) {
                if (entry.getPath().equals("INIT")) {
                    stopped = false;
                } else if (entry.getPath().equals("STOP")) {
                    stopped = true;
                } else {
                    boolean visible = visibleApps.indexOf(entry) > -1;
                    boolean scanned = scannedItems.indexOf(entry) > -1;
                    // With tracking on, an entry enters historyApps on its first report with size
                    // above zero and leaves it when a later report shows size zero.
                    if (Preferences.isTrackCachedApps()) {
                        boolean tracked = historyApps.indexOf(entry) > -1;
                        if (entry.getSize() > 0) {
                            if (!tracked) {
                                historyApps.add(entry);
                            }
                        } else if (tracked) {
                            historyApps.remove(entry);
                        }
                    }
                    // An entry with this flag set counts as finished: the flag is cleared,
                    // finishedCount goes up by one, and the entry is shown if it has text, is
                    // selected and is not yet visible.
                    if (entry.isSystemApp()) {
                        entry.setSystemApp(false);
                        if (entry.getText() != null && entry.isSelected() && !visible) {
                            visibleApps.add(entry);
                        }
                        finishedCount++;
                    } else if (entry.getText() != null && !scanned) {
                        scannedItems.add(entry);
                        if (entry.isSelected() && !visible) {
                            visibleApps.add(entry);
                        }
                    }
                    // Each accepted entry re-sorts and rebuilds the whole list, so the list
                    // updates as results arrive.
                    refreshList();
                }
            }
        }
        // The scan is complete once the stop marker arrived and every pending entry is done.
        if (stopped && finishedCount >= cleanCount) {
            // Only the first finish with a live analysis dialog posts HideProgressRunnable and
            // ReflectRunner; after the field is set to null, a later finish skips both.
            if (analysisDialog != null) {
                analysisDialog.hide();
                analysisDialog.dismiss();
                analysisDialog = null;
                new Handler(Looper.getMainLooper()).post(new HideProgressRunnable(this));
                new Handler(Looper.getMainLooper()).post(new ReflectRunner(this));
            }
            updateList();
            // sortIndex 0 shows no toast; otherwise the label at that index is shown, and an index
            // past the array end throws and is only printed. showSortToast then stays false for
            // this instance.
            if (showSortToast && AppSortComparator.sortIndex > 0) {
                try {
                    String label = (String) AppSortComparator.sortLabels[AppSortComparator.sortIndex];
                    Toast.makeText(this, (Preferences.isFrench() ? "Tri par " : "Sorted by ") + label, Toast.LENGTH_LONG).show();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            showSortToast = false;
            // CleanServiceStarter is posted only on the first completed scan of this instance.
            if (!loadedOnce) {
                loadedOnce = true;
                new Handler(Looper.getMainLooper()).post(new CleanServiceStarter(this));
            }
        }
    }

    /**
     * Opens the details of one app. An entry with a source object scans through it; otherwise the
     * system app-details screen is started, and pendingApp and detailsRequested are set so
     * onResume can reload this entry on return.
     */
    private void openAppSettings(AppEntry entry) {
        if (entry.hasSource()) {
            try {
                detailsOpened = true;
                entry.getSource().scan(this, null);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                int sdk = Preferences.getSdkVersion();
                Intent intent = null;
                // API 9 and later use the details-settings action with a package URI; older
                // releases use ACTION_VIEW aimed at the older settings class.
                if (sdk >= 9) {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                }
                if (sdk >= 9) {
                    intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                    intent.setData(Uri.fromParts("package", entry.getPath(), null));
                } else {
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                }
                // Both package extras are set on every path, so either settings version can read
                // the package name.
                intent.putExtra("com.android.settings.ApplicationPkgName", entry.getPath());
                intent.putExtra("pkg", entry.getPath());
                detailsRequested = true;
                pendingApp = entry;
                // The request code is 1, but onActivityResult does nothing; the follow-up work
                // happens in onResume through detailsRequested and pendingApp.
                this.startActivityForResult(intent, 1);
            } catch (Throwable th) {
                th.printStackTrace();
                try {
                    Toast.makeText(this, Preferences.isFrench() ? "Impossible d'ouvrir les details" : "Unable to open details", Toast.LENGTH_LONG).show();
                } catch (Throwable t) {
                }
            }
        }
    }

    private void refreshList() {
        refreshVisibleApps(true);
    }

    private void postListUpdate(CleanupListener cleanupListener) {
        new Handler(Looper.getMainLooper()).post(new MemoryInfoUpdater(this, cleanupListener));
    }

    private void updateList() {
        postListUpdate(null);
    }

    /**
     * Shows the sort choices with the current index preselected, falling back to 0 when sortIndex
     * is past the end of sortLabels.
     */
    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Preferences.isFrench() ? "Trier par" : "Sort by");
        builder.setCancelable(false);
        builder.setNegativeButton(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel, new DefaultModeClickListener(this));
        builder.setPositiveButton(Preferences.isFrench() ? R.string.menu_valid_fr : R.string.menu_valid, new ResetClickListener(this));
        int selected = 0;
        if (AppSortComparator.sortIndex < AppSortComparator.sortLabels.length) {
            selected = AppSortComparator.sortIndex;
        }
        builder.setSingleChoiceItems(AppSortComparator.sortLabels, selected, new RunningAppsWarningListener(this));
        builder.create().show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo adapterMenuInfo;
        try {
            adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            return;
        }
        // The adapter position indexes visibleApps directly; this holds because refreshVisibleApps
        // builds the rows from that list in the same order.
        AppEntry entry = (AppEntry) visibleApps.get(adapterMenuInfo.position);
        boolean deletable = entry.isMovable();
        if (entry.isEnabled()) {
            menu.setHeaderTitle(entry.getLabelText());
            menu.setHeaderIcon(IconLoader.buildIcon(getApplicationContext(), entry.getIcon(), false, entry.isDeletable(), entry.isWarned(), deletable, entry.getState(), false));
            menu.add(0, 7, 0, Preferences.isFrench() ? "Enlever des favoris" : "Remove from favorites");
        } else {
            menu.setHeaderTitle(entry.getLabelText());
            menu.setHeaderIcon(IconLoader.buildIcon(getApplicationContext(), entry.getIcon(), false, entry.isDeletable(), entry.isWarned(), deletable, entry.getState(), false));
            menu.add(0, 8, 0, Preferences.isFrench() ? "Ajouter aux favoris" : "Add to favorites");
        }
        // A movable entry is treated as excluded and can be put back (16); otherwise it can be
        // excluded (17), with the label saying root when the entry has no source object.
        if (deletable) {

            menu.add(0, 16, 0, (Preferences.isFrench() ? "Enlever des exclusions" : "Remove from excluded"));
        } else if (entry.hasSource()) {
            menu.add(0, 17, 0, (Preferences.isFrench() ? "Exclure du nettoyage total" : "Exclude from clear all"));
        } else {
            menu.add(0, 17, 0, Preferences.isFrench() ? "Exclure du nettoyage (root)" : "Exclude from clear all (root)");
        }
        if (entry.isMoveToPhone()) {

            menu.add(0, 18, 0, (Preferences.isFrench() ? "Deplacer vers mobile" : "Move to phone"));
        } else if (entry.isMoveToSd()) {

            menu.add(0, 19, 0, (Preferences.isFrench() ? "Deplacer vers SD" : "Move to SD"));
        }
        // Kill (14) is offered only for deletable entries with a process list in
        // killableProcesses.
        if (entry.isDeletable()) {
            List list = (List) killableProcesses.get(entry.getPath());
            if (list != null) {

                menu.add(0, 14, 0, Preferences.isFrench() ? "Tuer le process" : "Kill");
            }
        }
        if (!entry.hasSource()) {

            menu.add(0, 21, 0, Preferences.isFrench() ? R.string.menu_details_fr : R.string.menu_details);
        }

        menu.add(0, 10, 0, Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean done = false;
        AdapterView.AdapterContextMenuInfo menuInfo;
        try {
            menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        } catch (ClassCastException e) {
            return done;
        }
        AppEntry entry = (AppEntry) visibleApps.get(menuInfo.position);
        switch (menuItem.getItemId()) {
            // Removes the entry from favorites: TrafficStore is called with false, the flag the
            // favorite items use, while 16 and 17 pass true; loaded entries also leave visibleApps
            // before the rescan is posted.
            case 7:
                TrafficStore.getInstance().removePackage(entry.getPath(), false);
                entry.setEnabled(false);
                if (entry.isLoaded()) {
                    visibleApps.remove(entry);
                }
                try {
                    new Handler(Looper.getMainLooper()).post(new ScanRunner(this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                done = true;
                break;
            case 8:
                TrafficStore.getInstance().addPackage(entry.getPath(), false);
                entry.setEnabled(true);
                try {
                    new Handler(Looper.getMainLooper()).post(new ScanRunner(this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                done = true;
                break;
            // Stores the entry as pendingApp and marks detailsRequested, so the next onResume
            // reloads it; showMessage later clears its checked flag.
            case 14:
                List processes = (List) killableProcesses.get(entry.getPath());
                if (processes != null) {
                    pendingApp = entry;
                    detailsRequested = true;
                    entry.setChecked(true);
                    new CleanDialogHelper().confirmKill(this, activityManager, entry.getPath(), processes);
                }
                done = true;
                break;
            // Puts back (16) or excludes (17) the entry: TrafficStore is called with true and the
            // entry's movable flag changes, which prepareRootClean reads to skip excluded apps.
            case 16:
                TrafficStore.getInstance().removePackage(entry.getPath(), true);
                entry.setMovable(false);
                try {
                    new Handler(Looper.getMainLooper()).post(new ListRefreshRunnable(this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                done = true;
                break;
            case 17:
                TrafficStore.getInstance().addPackage(entry.getPath(), true);
                entry.setMovable(true);
                try {
                    new Handler(Looper.getMainLooper()).post(new ListRefreshRunnable(this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                done = true;
                break;
            // Both move items flag the entry and then open the same details screen, where the user
            // moves the app.
            case 18:
            case 19:
                entry.setFlagged(true);
                openAppSettings(entry);
                done = true;
                break;
            case 21:
                openAppSettings(entry);
                done = true;
                break;
        }
        return done;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        buildOptionsMenu();
        return true;
    }

    /**
     * Rebuilds the options menu from scratch in the current language; before onCreateOptionsMenu
     * has stored optionsMenu it does nothing. The ids match the cases in onOptionsItemSelected.
     */
    private void buildOptionsMenu() {
        if (optionsMenu != null) {
            optionsMenu.clear();
            optionsMenu.add(0, 2, 0, Preferences.isFrench() ? R.string.menu_viewall_fr : R.string.menu_viewall).setIcon(R.drawable.menu_all);

            optionsMenu.add(0, 6, 0, Preferences.isFrench() ? R.string.menu_sort_fr : R.string.menu_sort).setIcon(R.drawable.menu_sort);

            optionsMenu.add(0, 9, 0, Preferences.isFrench() ? R.string.menu_fav_fr : R.string.menu_fav).setIcon(R.drawable.menu_fav);

            optionsMenu.add(0, 5, 0, Preferences.isFrench() ? "Rafraichir" : "Reload").setIcon(R.drawable.menu_refresh);
            optionsMenu.add(0, 12, 0, "Notifications").setIcon(R.drawable.menu_notif);

            optionsMenu.add(0, 15, 0, Preferences.isFrench() ? "Planificateur" : "Scheduler").setIcon(R.drawable.menu_schedule);
            optionsMenu.add(0, 3, 0, Preferences.isFrench() ? R.string.settings_fr : R.string.settings).setIcon(R.drawable.menu_preferences);

            optionsMenu.add(0, 13, 0, Preferences.isFrench() ? R.string.help_fr : R.string.help);
            optionsMenu.add(0, 11, 0, "EULA");

            optionsMenu.add(0, 22, 0, Preferences.isFrench() ? R.string.send_logs_fr : R.string.send_logs);
            optionsMenu.add(0, 23, 0, Preferences.isFrench() ? R.string.menu_model_fr : R.string.menu_model);
            optionsMenu.add(0, 4, 0, Preferences.isFrench() ? R.string.menu_quit_fr : R.string.menu_quit).setIcon(R.drawable.menu_stop);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = false;
        switch (menuItem.getItemId()) {
            case 2:
                // launchingSelf makes onStop finish this instance once the full-app list covers
                // it.
                launchingSelf = true;
                Intent intent = new Intent();
                intent.setClassName("com.norbedor.qac", "com.norbedor.qac.QuickAppCleanAll");
                this.startActivity(intent);
                handled = true;
                break;
            case 3:
                intent = new Intent();
                intent.setClassName("com.norbedor.qac", "com.norbedor.qac.Preferences");

                // openingPreferences keeps onStop from finishing this activity and makes the next
                // onResume apply colors, language and the hide setting again.
                this.openingPreferences = true;
                this.startActivity(intent);
                handled = true;
                break;
            case 4:
                this.finish();
                handled = true;
                break;
            case 5:
                reloadAll();
                handled = true;
                break;
            case 6:
                showSortDialog();
                handled = true;
                break;
            case 9:
                String msg = Preferences.isFrench() ? "Pour ajouter/enlever un favori en haut de liste, faire un click long sur l'application.\nCe favori sera present dans les 2 vues." : "To add/remove a favorite on top of list, make a long click on application.\nThis favorite will be displayed in two views.";
                new AlertDialog.Builder(this).setTitle(Preferences.isFrench() ? "Favoris" : "Favorites").setMessage(msg).setPositiveButton("OK", new FavoritesOkListener(this)).setIcon(R.drawable.icon).show();
                handled = true;
                break;
            case 11:
                EulaDialog.showEula(this);
                handled = true;
                break;
            case 12:
                intent = new Intent();
                intent.setClassName("com.norbedor.qac", "com.norbedor.qac.Notifications");
                // openingOtherActivity makes the next onResume skip its refresh work, and onStop
                // keeps this activity.
                openingOtherActivity = true;
                this.startActivity(intent);
                handled = true;
                break;
            case 13:
                this.showGuide();
                handled = true;
                break;
            case 15:
                intent = new Intent();
                intent.setClassName("com.norbedor.qac", "com.norbedor.qac.SchedulerPref");
                openingOtherActivity = true;
                this.startActivity(intent);
                handled = true;
                break;
            case 22:
                LogReporter.getInstance().sendLogs(this);
                handled = true;
                break;
            case 23:
                String modele = getResources().getString(Preferences.isFrench() ? R.string.menu_model_fr : R.string.menu_model);
                new AlertDialog.Builder(this)
                        .setTitle("Infos")
                        .setMessage(modele + " : " + Preferences.getDeviceDescription())
                        .setPositiveButton(
                                "OK",
                                new NoOpListener(this))
                        .setIcon(
                                R.drawable.icon).show();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    private void showGuide() {
        HelpDialog.show(this, this);
    }

    /**
     * cacheApps is emptied first so each clean-all starts from a fresh target list; the root
     * explanation dialog is shown only while its preference is on.
     */
    private void confirmCleanAllDialog() {
        cacheApps.clear();
        if (Preferences.isShowRootDialog()) {
            new AlertDialog.Builder(this)
                    .setTitle(Preferences.isFrench() ? R.string.clear_all_fr : R.string.clear_all)
                    .setMessage(Preferences.isFrench() ? R.string.root_dial_fr : R.string.root_dial)
                    .
                            setPositiveButton("OK", new CleanOrConfirmListener(this)).
                            setNegativeButton(
                                    Preferences.isFrench() ? R.string.donotshowagain_fr : R.string.donotshowagain,
                                    new DisableAndRefreshListener(this)).
                            setIcon(R.drawable.icon).show();

        } else {
            cleanOrConfirmNow();
        }
    }

    /**
     * When the history action is CleanMode.NONE the history dialog is posted; otherwise refresh
     * posts DelayedCleanTask.
     */
    private void cleanOrConfirmNow() {
        if (Preferences.getHistoryAction() == CleanMode.NONE) {
            new Handler(Looper.getMainLooper()).post(new HistoryDialogShower(this));
        } else {
            refresh();
        }
    }

    @Override
    public void onEulaAccepted() {
        rootAccess = true;
        firstResume = false;
        reloadAll();
    }

    @Override
    public void onItem(AppEntry entry) {
        try {
            new Handler(Looper.getMainLooper()).post(new CacheItemUpdater(this, entry));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setCurrentActivityClass(String className) {
        currentActivityClass = className;
    }

    @Override
    public void refresh() {
        new Handler(Looper.getMainLooper()).post(new DelayedCleanTask(this));
    }

    @Override
    public void onSaved() {
        pendingCallbacks = 0;
        cleanOutput.clear();
        failedPackages.clear();
        new Handler(Looper.getMainLooper()).post(new DelayedRefreshRunnable(this));
    }

    @Override
    public void onFreed(long amount) {
        cleanedBytes = 0;
        new Handler(Looper.getMainLooper()).post(new CleanRunnable(this, amount));
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onDone() {
        new Handler(Looper.getMainLooper()).post(new CleanSequence(this));
    }

    @Override
    public void showError(String errorMessage) {
        try {
            AppEntry entry = pendingApp;
            pendingApp = null;
            if (entry != null) {
                entry.setDeletable(false);
                if (Preferences.isAutoReload()) {
                    try {
                        refreshEntry(entry);
                    } catch (Throwable th) {
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void refreshEntry(AppEntry entry) {
        new Handler(Looper.getMainLooper()).post(new ProcessKillTask(this, entry, this));
    }

    /**
     * Both delayed posts wait 400 ms on the main looper before running their task.
     */
    public void scheduleFinish() {
        new Handler(Looper.getMainLooper()).postDelayed(new FinishTask(this), 400);
    }

    public void onCleanupCompleted() {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedUpdateRunnable(this), 400);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        try {
            AppEntry entry = (AppEntry) visibleApps.get(position);
            openAppSettings(entry);
        } catch (Throwable th) {
        }
    }

    public void onCleanFinished() {
    }


    @Override
    public synchronized void onResult(List linesList, String... packageList) {
        pendingCallbacks++;
        for (String packageName : packageList) {
            if (failedPackages.indexOf(packageName) == -1) {
                failedPackages.add(packageName);
            }
        }
        cleanOutput.addAll(linesList);
        // The test is for equality, so a third call before onSaved posts nothing more.
        if (pendingCallbacks == 2) {
            new Handler(Looper.getMainLooper()).post(new ShowHistoryRunnable(this));
        }
    }

    @Override
    public void onResult(Object... packages) {
        new Handler(Looper.getMainLooper()).postDelayed(new MainScreenResultHandler(this, packages), 400);
    }

    @Override
    public void onItemCleaned(AppEntry entry) {
        if (entry != null) {
            showMessage(entry.getPath());
        }
    }

    @Override
    public void showMessage(String message) {
        if (pendingApp != null) {
            pendingApp.setChecked(false);
        }
    }

    @Override
    public void onItemSelected(AppEntry entry) {
        if (entry != null) {
            showError(entry.getPath());
        }
    }

    /**
     * Collects the clean-all targets from visibleApps: entries with files and a size above zero go
     * into cacheApps, unless they are movable (excluded), whose labels go into skippedMessages.
     * With no targets the dialog is replaced by a notice that also lists the excluded apps.
     */
    private void prepareRootClean() {
        skippedMessages.clear();
        for (AppEntry entry : (List<AppEntry>) visibleApps) {
            if (entry != null && entry.getFiles().size() > 0 && entry.getSize() > 0) {
                if (entry.isMovable()) {
                    skippedMessages.add(entry.getLabelText().toString());
                } else {
                    cacheApps.add(entry);
                }
            }
        }
        // getExcludedSummary runs for only one language branch, and it empties skippedMessages
        // once read.
        if (cacheApps.size() == 0) {
            dismissCleaningDialog();
            new AlertDialog.Builder(QuickAppClean.this)
                    .setTitle("Root")
                    .setMessage(
                            Preferences.isFrench() ? getResources().getString(R.string.no_cache_fr) + getExcludedSummary()
                                    : getResources().getString(R.string.no_cache) + getExcludedSummary())
                    .setPositiveButton("Ok", new CleanConfirmListener(QuickAppClean.this))
                    .setIcon(R.drawable.icon).show();
        } else {
            cleanCaches(false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The lock is only held while the field is read; callers receive the live visibleApps list
     * itself, not a copy.
     */
    public List getVisibleApps() {
        List result = null;
        List copy = this.visibleApps;

        synchronized (copy) {
            result = this.visibleApps;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mainMenuVisible) {
                mainMenu.setVisibility(View.GONE);
                mainMenuVisible = false;
                handled = true;
            } else {
                new AlertDialog.Builder(QuickAppClean.this).setTitle("Confirmation").setMessage(Preferences.isFrench() ? R.string.quit_fr : R.string.quit).setPositiveButton(Preferences.isFrench() ? "Oui" : "Yes", new WidgetResetListener(QuickAppClean.this)).setNegativeButton(Preferences.isFrench() ? "Non" : "No", new NoOpClickListener(QuickAppClean.this)).setIcon(R.drawable.icon).show();
                handled = true;
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        String viewMode = Preferences.getListViewMode();
        // Any mode other than "CAH" starts currentActivityClass with that mode as a true extra and
        // finishes this instance; if that throws, execution falls through and the mode is reset to
        // "CAH".
        if (viewMode != null && !viewMode.equals("CAH")) {
            try {
                launchingSelf = true;
                Intent intent = new Intent();
                intent.putExtra(viewMode, true);
                intent.putExtra("VAR", true);
                intent.setClassName("com.norbedor.qac", currentActivityClass);
                startActivity(intent);
                finish();
                return;
            } catch (Throwable th) {
            }
        }
        Preferences.setListViewMode("CAH");
        // pendingApp is taken and cleared on every resume that reaches this point, so a later
        // resume cannot reload the same entry again.
        AppEntry entry = pendingApp;
        pendingApp = null;
        if (openingOtherActivity) {
            openingOtherActivity = false;
        } else {
            boolean reload = false;
            if (firstResume) {
                backgroundColor = Preferences.getBackgroundColor();
                reload = true;
            } else if (openingPreferences) {
                int color = Preferences.getBackgroundColor();

                if (backgroundColor != color) {
                    backgroundColor = color;
                    reload = true;
                }
            }
            if (firstResume || reload) {
                try {
                    findViewById(R.id.main).setBackgroundColor(backgroundColor);
                    findViewById(R.id.mainMenu).setBackgroundColor(backgroundColor);
                    findViewById(R.id.mainIc).setBackgroundColor(Preferences.getBackgroundColor());
                    findViewById(R.id.mainIcSub).setBackgroundColor(Preferences.getBackgroundColor());

                    this.getListView().setBackgroundColor(backgroundColor);
                    this.getListView().setDivider(Preferences.getBackgroundDrawable());


                    this.getListView().setDividerHeight(1);
                    findViewById(R.id.top).setBackgroundColor(backgroundColor);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            mainLayout.setVisibility(View.VISIBLE);

            mainMenu.setVisibility(View.GONE);
            mainMenuVisible = false;
            // Returning from preferences rebuilds the menu and labels in the chosen language, then
            // handles a change of the hide-empty-cache setting.
            if (openingPreferences) {
                buildOptionsMenu();
                changeViewButton.setText(Preferences.isFrench() ? "Vue" : "View");
                initViews(true);
                openingPreferences = false;
                boolean changed = false;
                // Only the change from hiding to showing matters: previousSetting true and now
                // false moves every hidden entry back, and refreshVisibleApps re-sorts; in every
                // other case the list is rebuilt without sorting.
                if (previousSetting && !Preferences.isHide0AppCache()) {
                    changed = true;
                }
                previousSetting = Preferences.isHide0AppCache();
                if (changed) {
                    visibleApps.addAll(hiddenApps);
                    hiddenApps.clear();
                }
                refreshVisibleApps(changed);
                updateList();
            } else {
                updateList();
            }
            // The first scan starts only after the EULA has been accepted; onEulaAccepted starts
            // it itself when acceptance comes later.
            if (firstResume && rootAccess) {
                reloadAll();
                firstResume = false;
            }
            // After details or a kill confirmation, the entry taken above is reloaded when
            // auto-reload is on, or a short toast says auto-reload is off.
            if (detailsRequested) {
                detailsRequested = false;
                detailsOpened = false;
                if (entry != null) {
                    if (Preferences.isAutoReload()) {
                        try {
                            refreshEntry(entry);
                        } catch (Throwable th) {
                        }
                    } else {
                        try {
                            Toast.makeText(this, Preferences.isFrench() ? "Rafraichissement auto off" : "Auto reload off", Toast.LENGTH_SHORT).show();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
            } else if (detailsOpened) {
                detailsOpened = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!openingPreferences && !openingOtherActivity && launchingSelf) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeInstance = null;
        StorageCleaner.deleteSimFile(this);
        try {

            String methodName = StorageCleaner.decodeString("MTE0MTAxMTEwMTAxMTE2MTE1MTA1MDc2MTAxMTE4MTExMTA5MTAxMTE0");
            Class targetClass = StorageCleaner.loadClass("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
            Method method = targetClass.getDeclaredMethod(methodName, Object.class);
            method.invoke(null, this);
        } catch (Throwable t) {
        }

        try {
            // Clearing first makes CLOSE the only queued item, so the worker reaches it without
            // first processing leftover entries.
            commandQueue.clear();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            commandQueue.add(new AppEntry(null, null, "CLOSE"));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        scannedItems.clear();
        visibleApps.clear();
        hiddenApps.clear();
        cacheApps.clear();

        historyApps.clear();

        try {
            System.gc();
        } catch (Throwable th) {
        }
    }

    /**
     * The first time, a dialog about clearing histories is posted; once the user has been alerted,
     * onSaved runs directly.
     */
    private void cleanHistories() {
        if (!Preferences.isHistoriesAlerted()) {
            new Handler(Looper.getMainLooper()).post(new ShowDialogRunnable(this));
        } else {
            onSaved();
        }
    }

    private void showHistoryProgress() {
        historyDialog = new ProgressDialog(QuickAppClean.this);
        historyDialog.setIcon(R.drawable.icon);
        historyDialog.setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
        historyDialog.setMessage(Preferences.isFrench() ? "Nettoyage des historiques ..." : "Clearing histories...");
        historyDialog.setIndeterminate(true);
        historyDialog.setCancelable(false);
        historyDialog.show();
    }

    /**
     * Sets freeSpace to internal plus external free bytes, but returns only the formatted internal
     * free size; it returns null if the internal stats fail.
     */
    public static String formatFreeSpace(Context context) {

        try {
            File dataDir = Environment.getDataDirectory();
            StatFs dataStats = new StatFs(dataDir.getPath());
            // The cast makes the multiplication happen in long arithmetic: 4096 bytes times
            // 1,000,000 free blocks is 4,096,000,000, which would overflow an int.
            long dataFree = (long) dataStats.getBlockSize() * dataStats.getAvailableBlocks();

            long externalFree = 0;
            try {
                File externalDir = Environment.getExternalStorageDirectory();
                StatFs externalStats = new StatFs(externalDir.getAbsolutePath());
                long externalBlocks = externalStats.getAvailableBlocks();
                // externalBlocks is already a long, so this product is computed in long.
                externalFree = externalStats.getBlockSize() * externalBlocks;
            } catch (Throwable ignored) {

            }
            // External storage that is missing or unreadable leaves externalFree at 0, so
            // freeSpace then equals dataFree.
            freeSpace = dataFree + (externalFree >= 0 ? externalFree : 0);
            return SizeFormatter.formatSize(dataFree);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public static String formatTotalSpace(Context context) {
        try {
            StatFs dataStats = new StatFs(Environment.getDataDirectory().getPath());
            // The total is block size times block count, in long arithmetic for the same overflow
            // reason as in formatFreeSpace.
            long l = (long) dataStats.getBlockSize() * dataStats.getBlockCount();

            return SizeFormatter.formatSize(l);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public static String getAppTitle() {
        return appTitle;
    }

    public static List getCleanOutput(QuickAppClean clean) {
        return clean.cleanOutput;
    }

    public static CollapseAnimation getMenuTask(QuickAppClean clean) {
        return clean.menuTask;
    }

    public static CollapseAnimation setMenuTask(QuickAppClean clean, CollapseAnimation animation) {
        clean.menuTask = animation;
        return animation;
    }

    public static CollapseAnimation getSecondaryTask(QuickAppClean clean) {
        return clean.secondaryTask;
    }

    public static CollapseAnimation setSecondaryTask(QuickAppClean clean, CollapseAnimation animation) {
        clean.secondaryTask = animation;
        return animation;
    }

    public static boolean isMainMenuVisible(QuickAppClean clean) {
        return clean.mainMenuVisible;
    }

    public static boolean setMainMenuVisible(QuickAppClean clean, boolean visible) {
        clean.mainMenuVisible = visible;
        return visible;
    }

    public static TextView getTipText(QuickAppClean clean) {
        return clean.tipText;
    }

    public static int setCleanCount(QuickAppClean clean, int count) {
        clean.cleanCount = count;
        return count;
    }

    /**
     * Post-increment: the returned value is the count before the increase, for example 2 when the
     * count becomes 3.
     */
    public static int incrementCleanCount(QuickAppClean clean) {
        return clean.cleanCount++;
    }

    /**
     * Returns the new running total after adding amount.
     */
    public static long addCleanedBytes(QuickAppClean clean, long amount) {
        return clean.cleanedBytes += amount;
    }

    /**
     * The end of a non-root clean whose freed size is known only once the entries read zero.
     */
    public void showCleanedBytes(long bytes) {
        dismissCleaningDialog();
        updateStatus(false, true, SizeFormatter.formatSize(bytes));
    }

    public static long getCleanedBytes(QuickAppClean clean) {
        return clean.cleanedBytes;
    }

    public static ProgressDialog setAnalysisDialog(QuickAppClean clean, ProgressDialog dialog) {
        clean.analysisDialog = dialog;
        return dialog;
    }

    public static ProgressDialog getAnalysisDialog(QuickAppClean clean) {
        return clean.analysisDialog;
    }

    public static void showHelp(QuickAppClean clean) {
        clean.showGuide();
    }

    public static void onAppUpdated(QuickAppClean clean, AppEntry entry) {
        clean.processEntry(entry);
    }

    public static void logMessage(QuickAppClean clean, String text) {
        clean.logMessage(text);
    }

    public static void stopThread(QuickAppClean clean, Thread thread) {
        clean.stopThread(thread);
    }

    public static void requestListUpdate(QuickAppClean clean, CleanupListener cleanupListener) {
        clean.postListUpdate(cleanupListener);
    }

    public static void notifyDoneFor(QuickAppClean clean) {
        clean.updateList();
    }

    public static void refreshList(QuickAppClean clean) {
        clean.refreshList();
    }

    public static void showCleanResult(QuickAppClean clean, boolean ok, boolean timeout) {
        clean.showCleanResultDialog(ok, timeout);
    }

    public static void postCleanStatus(QuickAppClean clean, boolean cleaned, boolean hasCache, String message) {
        clean.updateStatus(cleaned, hasCache, message);
    }

    public static boolean setLaunchingSelf(QuickAppClean clean, boolean launching) {
        clean.launchingSelf = launching;
        return launching;
    }

    public static void confirmCleanAll(QuickAppClean clean) {
        clean.confirmCleanAllDialog();
    }

    public static void refreshApp(QuickAppClean clean, AppEntry entry) {
        clean.refreshEntry(entry);
    }

    public static void reloadList(QuickAppClean clean, String packageName) {
        clean.restartScan(packageName);
    }

    public static void cleanCaches(QuickAppClean clean, boolean root) {
        clean.cleanCaches(root);
    }

    public static String getCurrentActivityClass(QuickAppClean clean) {
        return clean.currentActivityClass;
    }

    public static boolean setCleaningInProgress(QuickAppClean clean, boolean pending) {
        clean.actionPending = pending;
        return pending;
    }

    public static boolean isActionPending(QuickAppClean clean) {
        return clean.actionPending;
    }

    public static ActivityManager getActivityManager(QuickAppClean clean) {
        return clean.activityManager;
    }

    public static List getExcludedApps(QuickAppClean clean) {
        return clean.excludedApps;
    }

    public static Map getKillableProcesses(QuickAppClean clean) {
        return clean.killableProcesses;
    }

    public static List getHistoryApps(QuickAppClean clean) {
        return clean.historyApps;
    }

    public static List getCacheApps(QuickAppClean clean) {
        return clean.cacheApps;
    }

    public static CacheListAdapter getCacheAdapter(QuickAppClean clean) {
        return clean.listAdapter;
    }

    public static LinkedBlockingQueue getCommandQueue(QuickAppClean clean) {
        return clean.commandQueue;
    }

    public static void dismissCleaningDialogFor(QuickAppClean clean) {
        clean.dismissCleaningDialog();
    }

    public static void cleanOrConfirm(QuickAppClean clean) {
        clean.cleanOrConfirmNow();
    }

    public static void cancelTimeout(QuickAppClean clean) {
        clean.cancelTimeoutTask();
    }

    public static void showCleaningDialog(QuickAppClean clean) {
        clean.showCleaningDialog();
    }

    public static void startRootClean(QuickAppClean clean) {
        clean.prepareRootClean();
    }

    public static void ensureSetupFor(QuickAppClean clean) {
        clean.cleanHistories();
    }

    public static void showHistoryProgressFor(QuickAppClean clean) {
        clean.showHistoryProgress();
    }

    public static void closeHistoryDialog(QuickAppClean clean) {
        clean.dismissHistoryDialog();
    }

    public static String getLastCleaned(QuickAppClean clean) {
        return clean.lastCleaned;
    }

    public static List getFailedPackages(QuickAppClean clean) {
        return clean.failedPackages;
    }

    /**
     * Sets every label and the tip in the current language, attaches the help listener again, and
     * sizes the two main buttons in one height group and the seven menu buttons in the compact
     * group.
     */
    private void updateButtonLabels() {
        tipText.setText(Preferences.isFrench() ? R.string.tiptext_long_click_fr : R.string.tiptext_long_click);
        allAppsButton.setText(Preferences.isFrench() ? "Toutes les applications" : "All applications");
        sdButton.setText(Preferences.isFrench() ? "Deplacable vers sd" : "Movable to sd");
        phoneButton.setText(Preferences.isFrench() ? "Deplacable vers mobile" : "Movable to phone");
        runningButton.setText(Preferences.isFrench() ? "En cours d'execution" : "Running applications");
        historyButton.setText(Preferences.isFrench() ? "Historiques" : "Histories");
        riskyButton.setText(Preferences.isFrench() ? "Potentiellement risquees" : "Potentially risky");
        trafficButton.setText(Preferences.isFrench() ? "Trafic mobile" : "Mobile traffic");
        cleanAllButton.setText(Preferences.isFrench() ? R.string.clear_all_fr : R.string.clear_all);
        helpText.setText(Preferences.isFrench() ? "Aide" : "Help");
        helpText.setOnClickListener(new HelpClickListener(this));
        ButtonSizer.setButtonHeights(false, cleanAllButton, changeViewButton);
        ButtonSizer.setButtonHeights(true, allAppsButton, sdButton, phoneButton, runningButton, historyButton, riskyButton, trafficButton);
    }
}

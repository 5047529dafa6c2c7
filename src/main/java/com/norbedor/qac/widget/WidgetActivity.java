/*
 * Runs the screen a widget tap opens. When the intent carries a widget id, it broadcasts an init
 * update to the Widget receiver and closes. Otherwise it builds the prompt panels and a progress
 * dialog in French or English, then starts a background thread. Public static helpers take the
 * activity as an argument and reach its private views, lists and timer. A root clean runs
 * loadCacheEntries, then startClearing, then showResult and finishCleaning, and ends in
 * completeAction or the history panel. Worker callbacks are reposted to the main looper, some
 * after 400 ms, and onSaved resets the two-report count that onResult keeps.
 */
package com.norbedor.qac.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import android.app.ProgressDialog;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppEntry;
import unnamed.CleanMode;
import unnamed.CleanupListener;
import unnamed.ClearFinishedTask;
import unnamed.DialogHost;
import unnamed.FinishActivityTask;
import unnamed.WidgetHistoryClearedNotifier;
import unnamed.ResultCallback;
import unnamed.ResultListener;
import unnamed.ShowHistoryDialogTask;
import unnamed.StorageCleaner;
import unnamed.TrafficStore;
import unnamed.WidgetCleanRunnable;
import unnamed.WidgetDialogClickListener;
import unnamed.WidgetDialogTask;
import unnamed.WidgetRefreshTask;
import unnamed.WidgetRefresher;
import unnamed.WidgetResetRunnable;
import unnamed.WidgetStartupTask;
import unnamed.WidgetThreadRunnable;
import unnamed.WidgetToastRunnable;

/**
 * The screen a tap on the widget opens. A widget that is not activated yet is activated and the
 * screen closes. Otherwise it offers Clear all / Open application (unless a choice is
 * remembered), cleans the caches (su when root is usable, else the platform's free-storage call),
 * then asks about or clears the histories as the setting says, and refreshes the widgets.
 */
public class WidgetActivity extends Activity implements DialogHost, ResultCallback, CleanupListener, ResultListener {

	/** Free internal bytes, read before and after a clean. */
	public static long availableBytes = 0;

	/** The entries of a root clean; both names are the one list. */
	public List cacheEntries = new ArrayList();
	public List cacheApps = cacheEntries;

	private View mainView;
	private TextView titleView;
	private CheckBox rememberBox;
	private Button actionButton;
	private Button cancelButton;
	private View historyView;
	private CheckBox historyRememberBox;
	private Button historyActionButton;
	private Button historyCancelButton;
	private ProgressDialog progressDialog;
	private ProgressDialog historyDialog;
	/**
	 * Set by checkRoot and read through getRootAvailable; it stays false until the probe has
	 * finished.
	 */
	private boolean rootAvailable = false;
	/**
	 * Both are assigned only in startClearing, so they are null before the first root clean; in
	 * that case cancelTimeout's catch absorbs the resulting exception.
	 */
	private Handler timeoutHandler;
	private Runnable timeoutTask;
	/**
	 * Collects the result lists of both history passes and is emptied by onSaved before each
	 * clear.
	 */
	private final List clearedPackages = new ArrayList();
	/**
	 * Names are added without duplicates, so a package reported by both passes appears once.
	 */
	private final List cleanedItems = new ArrayList();
	/**
	 * Counts history reports since the last onSaved; the summary is posted only when the count
	 * equals 2 exactly.
	 */
	private int pendingResults = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Preferences.loadPreferences(this);
		// The INVALID_APPWIDGET_ID default sends an intent without the extra on to the prompt.
		int widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			// Only a widget that is not activated yet carries its id: activate it.
			Intent init = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.withAppendedPath(Uri.parse(Widget.scheme + "://widget/id/"), "" + widgetId), this, Widget.class);
			init.putExtra("qacinit", true);
			init.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId});
			sendBroadcast(init);
			// The activity closes before setContentView, and the return keeps the findViewById
			// calls below from running without a layout.
			finish();
			return;
		}
		setContentView(R.layout.widgetactivity);
		mainView = findViewById(R.id.widgmain);
		titleView = (TextView) findViewById(R.id.widgacttitle);
		rememberBox = (CheckBox) findViewById(R.id.widgremember);
		actionButton = (Button) findViewById(R.id.widgaction);
		cancelButton = (Button) findViewById(R.id.widgcancel);
		historyView = findViewById(R.id.widghistory);
		historyRememberBox = (CheckBox) findViewById(R.id.widghistremember);
		historyActionButton = (Button) findViewById(R.id.widghistaction);
		historyCancelButton = (Button) findViewById(R.id.widghistcancel);
		rememberBox.setText(Preferences.isFrench() ? "Retenir ce choix" : "Remember this choice");
		((TextView) findViewById(R.id.widghisttitle)).setText(Preferences.isFrench() ? R.string.history_fr : R.string.history);
		historyRememberBox.setText(Preferences.isFrench() ? "Retenir ce choix" : "Remember this choice");
		historyActionButton.setText(Preferences.isFrench() ? "Effacer" : "Clear");
		historyCancelButton.setText(Preferences.isFrench() ? "Annuler" : "Cancel");
		// It cannot be cancelled by the user, so it stays up until dismissProgress closes it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
		progressDialog.setMessage(getString(Preferences.isFrench() ? R.string.cleaning_cache_fr : R.string.cleaning_cache));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		// This text shows until the probe's result is posted back.
		titleView.setText(Preferences.isFrench() ? "Verification du root ..." : "Checking root ...");
		// The su probe blocks, so it runs on its own thread; the prompt follows on this one.
		new Thread(new WidgetRefresher(this)).start();
	}

	/**
	 * StorageCleaner.isRooted is called on the caller's thread and its result is stored, and only
	 * the next step is posted to the main looper, where views may be touched.
	 */
	public static void checkRoot(WidgetActivity activity) {
		activity.rootAvailable = StorageCleaner.isRooted();
		new Handler(Looper.getMainLooper()).post(new WidgetStartupTask(activity));
	}

	/**
	 * These accessors return the live fields themselves, so callers work on the same views and
	 * lists the activity holds.
	 */
	public static boolean getRootAvailable(WidgetActivity activity) {
		return activity.rootAvailable;
	}

	public static CheckBox getRememberCheckBox(WidgetActivity activity) {
		return activity.rememberBox;
	}

	public static Button getActionButton(WidgetActivity activity) {
		return activity.actionButton;
	}

	public static Button getCancelButton(WidgetActivity activity) {
		return activity.cancelButton;
	}

	public static TextView getTitleView(WidgetActivity activity) {
		return activity.titleView;
	}

	public static View getHistoryActionButton(WidgetActivity activity) {
		return activity.historyActionButton;
	}

	public static View getHistoryCancelButton(WidgetActivity activity) {
		return activity.historyCancelButton;
	}

	public static CheckBox getHistoryRememberCheckBox(WidgetActivity activity) {
		return activity.historyRememberBox;
	}

	public static ProgressDialog getProgressDialog(WidgetActivity activity) {
		return activity.progressDialog;
	}

	public static List getClearedPackages(WidgetActivity activity) {
		return activity.clearedPackages;
	}

	/** The packages whose histories were left out or failed. */
	public static List getCleanedItems(WidgetActivity activity) {
		return activity.cleanedItems;
	}

	/** Starts the clean of all caches. */
	public static void refreshState(WidgetActivity activity) {
		// The prompt panel is hidden at once, and the clean is posted to run after the current
		// event has finished.
		activity.mainView.setVisibility(View.GONE);
		new Handler(Looper.getMainLooper()).post(new WidgetDialogTask(activity));
	}

	public static void hideMainView(WidgetActivity activity) {
		activity.mainView.setVisibility(View.GONE);
		activity.historyView.setVisibility(View.GONE);
	}

	public static void dismissProgress(WidgetActivity activity) {
		// The isShowing check makes a repeated call do nothing.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Removes the pending timeout and quits the timer thread's looper so the root HandlerThread
	 * ends; any failure is ignored.
	 */
	public static void cancelTimeout(WidgetActivity activity) {
		try {
			activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
			activity.timeoutHandler.getLooper().quit();
		} catch (Throwable t) {
		}
	}

	public static void interruptThread(WidgetActivity activity, Thread thread) {
		try {
			// Any Throwable from interrupt, such as a SecurityException, is ignored.
			thread.interrupt();
		} catch (Throwable t) {
		}
	}

	public static void refreshAvailableSpace(Context context) {
		try {
			StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
			// The cast to long comes before the multiply, so 1,000,000 blocks of 4096 bytes give
			// 4,096,000,000 without int overflow; on failure availableBytes keeps its previous
			// value.
			availableBytes = (long) fs.getAvailableBlocks() * fs.getBlockSize();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * The root branch: the cache directories of every package but the excluded ones, removed
	 * through su.
	 */
	public static void loadCacheEntries(WidgetActivity activity) {
		// Emptied first so that a repeated call does not add the same entries twice.
		activity.cacheEntries.clear();
		List excluded = TrafficStore.getInstance().getPackages(true);
		for (Object o : StorageCleaner.buildPackageList(activity.getPackageManager())) {
			AppEntry entry = (AppEntry) o;
			// The excluded list is searched with indexOf, so matching uses equals on the path;
			// entries without files are skipped, so every kept entry yields at least one command.
			if (entry != null && excluded.indexOf(entry.getPath()) == -1 && entry.getFiles().size() > 0) {
				activity.cacheEntries.add(entry);
			}
		}
		// With nothing to clean, the progress is closed and the Root dialog shown, and
		// finishCleaning runs at once without waiting for Ok.
		if (activity.cacheEntries.size() == 0) {
			dismissProgress(activity);
			new AlertDialog.Builder(activity).setTitle("Root")
					.setMessage(Preferences.isFrench() ? R.string.no_cache_fr : R.string.no_cache)
					.setPositiveButton("Ok", new WidgetDialogClickListener(activity)).setIcon(R.drawable.icon).show();
			finishCleaning(activity);
		} else {
			// The single-script mode is used here; list mode is taken only when a caller passes
			// true.
			startClearing(activity, false);
		}
	}

	/**
	 * One su script with a 25 s timeout, or with asList one command per directory and 50 s.
	 */
	public static void startClearing(WidgetActivity activity, boolean asList) {
		List commands = new ArrayList();
		for (Object o : activity.cacheEntries) {
			for (Object f : ((AppEntry) o).getFiles()) {
				String path = ((File) f).getPath();
				// Each directory yields three removals: rm -rf of visible names, rm -r of them
				// again, and rm -r of the .??* glob, which matches hidden names of three or more
				// characters and so never . or ..
				commands.add("rm -rf " + path + "/*\nrm -r " + path + "/*\nrm -r " + path + "/.??*\n");
			}
		}
		Thread thread;
		if (asList) {
			// Both branches return a thread that has not been started; it is started only after
			// the timer is armed.
			thread = StorageCleaner.createListTask(commands, activity, true);
		} else {
			StringBuffer script = new StringBuffer();
			for (Object command : commands) {
				script.append(command);
			}
			thread = StorageCleaner.createNamedTask(script.toString(), activity);
		}
		// The timeout runs on its own HandlerThread so it fires even while the main thread is
		// busy; if this setup throws, the clean still starts, without a timeout.
		try {
			HandlerThread timer = new HandlerThread("root");
			timer.start();
			activity.timeoutHandler = new Handler(timer.getLooper());
			activity.timeoutTask = new WidgetThreadRunnable(activity, thread);
			// Per-directory commands get 50000 ms and the single script 25000 ms before
			// WidgetThreadRunnable runs.
			activity.timeoutHandler.postDelayed(activity.timeoutTask, asList ? 50000 : 25000);
		} catch (Throwable t) {
		}
		thread.start();
	}

	/** The result of a root clean; then the histories step. */
	public static void showResult(WidgetActivity activity, boolean ok, boolean timeout) {
		String text = activity.getString(ok ? (Preferences.isFrench() ? R.string.clear_success_fr : R.string.clear_success)
				: (Preferences.isFrench() ? R.string.clear_failed_fr : R.string.clear_failed));
		// The "Time out" prefix appears only when ok is false and timeout is true; with ok true
		// the timeout flag is ignored.
		Toast.makeText(activity, (!ok && timeout ? "Time out\n" : "") + text, Toast.LENGTH_LONG).show();
		// Success and failure both go on to the history step.
		finishCleaning(activity);
	}

	/**
	 * After the cache clean: the widgets are refreshed, then the histories are asked about,
	 * cleared, or left as the history action says.
	 */
	public static void finishCleaning(WidgetActivity activity) {
		// The update is sent before the history step, so the widgets refresh even if the user
		// stops at the history panel.
		sendWidgetUpdate(activity);
		// NONE shows the history panel for the user to choose; every other mode goes on through
		// completeAction.
		if (Preferences.getHistoryAction() == CleanMode.NONE) {
			activity.historyView.setVisibility(View.VISIBLE);
		} else {
			activity.completeAction();
		}
	}

	public static void showHistoryProgress(WidgetActivity activity) {
		// A new dialog is made on each call; dismissHistoryProgress nulls the field so that a
		// second dismiss does nothing.
		activity.historyDialog = new ProgressDialog(activity);
		activity.historyDialog.setIcon(R.drawable.icon);
		activity.historyDialog.setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
		activity.historyDialog.setMessage(Preferences.isFrench() ? "Nettoyage des historiques ..." : "Clearing histories...");
		activity.historyDialog.setIndeterminate(true);
		activity.historyDialog.setCancelable(false);
		activity.historyDialog.show();
	}

	public static void dismissHistoryProgress(WidgetActivity activity) {
		if (activity.historyDialog != null) {
			activity.historyDialog.dismiss();
			activity.historyDialog = null;
		}
	}

	/** Asks the widgets to refresh their figures at once. */
	public static void sendWidgetUpdate(WidgetActivity activity) {
		try {
			Intent intent = new Intent();
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			intent.putExtra("qacaction", true);
			intent.putExtra("own", true);
			intent.setData(Uri.withAppendedPath(Uri.parse(Widget.scheme + "://widget/id/"), "activity"));
			// FLAG_UPDATE_CURRENT with request code 0 and the fixed activity URI reuses one
			// matching PendingIntent and replaces its extras.
			PendingIntent pending = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pending);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/** Carries out the history action: CLEAR clears (after the one-time warning), else closes. */
	public void completeAction() {
		if (Preferences.getHistoryAction() == CleanMode.CLEAR) {
			// The warning dialog is shown only until histories have been alerted; after that the
			// clear starts directly through onSaved.
			if (!Preferences.isHistoriesAlerted()) {
				new Handler(Looper.getMainLooper()).post(new ShowHistoryDialogTask(this));
			} else {
				onSaved();
			}
		} else {
			// Any mode other than CLEAR just closes the screen.
			new Handler(Looper.getMainLooper()).post(new FinishActivityTask(this));
		}
	}

	public void showFreedSpace(long bytes) {
		// Posting lets this be called from a worker thread.
		new Handler(Looper.getMainLooper()).post(new WidgetToastRunnable(this, bytes));
	}

	@Override
	public void onCleanupCompleted() {
		// Like onResult and onDone, this waits 400 ms on the main looper before running the next
		// step.
		new Handler(Looper.getMainLooper()).postDelayed(new WidgetRefreshTask(this), 400);
	}

	@Override
	public void onFreed(long result) {
		showFreedSpace(result);
	}

	@Override
	public void onResult(Object... result) {
		new Handler(Looper.getMainLooper()).postDelayed(new WidgetCleanRunnable(this, result), 400);
	}

	@Override
	public void onDone() {
		new Handler(Looper.getMainLooper()).postDelayed(new WidgetResetRunnable(this), 400);
	}

	/** Each of the two history passes reports once; the summary follows the second. */
	@Override
	public synchronized void onResult(List result, String... failed) {
		// The method is synchronized, so the count and both lists change together even when two
		// passes report from different threads.
		pendingResults++;
		clearedPackages.addAll(result);
		for (String name : failed) {
			if (cleanedItems.indexOf(name) == -1) {
				cleanedItems.add(name);
			}
		}
		// Only the second report posts the summary and then closes the activity; a third report
		// would post nothing.
		if (pendingResults == 2) {
			new Handler(Looper.getMainLooper()).post(new WidgetHistoryClearedNotifier(this));
			new Handler(Looper.getMainLooper()).post(new FinishActivityTask(this));
		}
	}

	@Override
	public void refresh() {
		// A refresh request goes on to the history action.
		completeAction();
	}

	@Override
	public Context getContext() {
		return this;
	}

	/** The history warning was accepted: the histories are cleared. */
	@Override
	public void onSaved() {
		// The count and lists are reset before the clear is posted, so reports from an earlier
		// clear cannot reach 2 early.
		pendingResults = 0;
		clearedPackages.clear();
		cleanedItems.clear();
		new Handler(Looper.getMainLooper()).post(new ClearFinishedTask(this));
	}

	@Override
	public void onDismiss() {
		// Dismissing the warning closes the screen without clearing anything.
		new Handler(Looper.getMainLooper()).post(new FinishActivityTask(this));
	}
}

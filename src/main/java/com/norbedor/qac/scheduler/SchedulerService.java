/*
 * Background service that periodically cleans app cache directories and reports the freed space in
 * a notification. onStart reads the schedule delay, handles the intent's extra flag, and calls
 * schedule, which arms a Timer with a ScheduledCheckTask. The public static wrappers let task
 * objects holding the service reach its private steps: collecting AppEntry items into entries,
 * running shell removal commands with a timeout, and notifying. Most callbacks hop onto the main
 * looper before their task runs. lastRun, paused, pausedSince, started and the free-space figures
 * are static, so they are shared across service instances.
 */
package com.norbedor.qac.scheduler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.StatFs;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.CleanupCoordinator;
import unnamed.CacheCleaner;
import unnamed.ResultCallback;
import unnamed.ResultListener;
import unnamed.CleanupListener;
import unnamed.SchedulerResetTask;
import unnamed.SchedulerStopTask;
import unnamed.AppEntry;
import unnamed.RefreshTask;
import unnamed.SchedulerRunnable;
import unnamed.SchedulerNotifyRunnable;
import unnamed.SizeFormatter;
import unnamed.SchedulerRunner;
import unnamed.TrafficStore;
import unnamed.SchedulerUpdateTask;
import unnamed.ScreenStateReceiver;
import unnamed.ScanFinishedTask;
import unnamed.ResultTask;
import unnamed.ScheduledCheckTask;
import unnamed.ServiceThreadStarter;
import unnamed.StorageCleaner;

public class SchedulerService extends Service implements ResultCallback, ResultListener, CleanupListener {

	/**
	 * Free bytes set by computeFreeSpace; -1 until first computed. The total is internal plus
	 * external.
	 */
	public static long freeSpaceTotal = -1, freeSpaceInternal = -1;

	/**
	 * Wall-clock millis of the last run; -1 means unknown, in which case onStart loads the
	 * persisted value.
	 */
	private static long lastRun = -1;

	/**
	 * The same id is used on every notify, so a new result replaces the previous notification.
	 */
	private int notificationId = 100376;

	/**
	 * Set once an onStart is handled and cleared in onDestroy; a CHECK intent is ignored while it
	 * is true.
	 */
	private static boolean started = false;
	private static boolean paused = false;

	/**
	 * Set through setSuspended and setSuspendedSince; schedule does nothing while paused unless
	 * the pause began over ten minutes ago.
	 */
	private static long pausedSince = -1;

	private NotificationManager notificationManager = null;

	private ScreenStateReceiver screenReceiver;

	private Timer timer = null;

	/**
	 * Delay last read from Preferences, where -1 disables scheduling; an UPDATE intent compares
	 * against it to detect a changed setting.
	 */
	private long interval = -1;

	/**
	 * Raw list of AppEntry objects that collectEntries fills and clean reads; cleared whenever a
	 * new timer is armed.
	 */
	public List entries = new ArrayList();

	/**
	 * Created by scheduleTimeout on its own HandlerThread; cancelTimeout removes the runnable and
	 * quits that looper.
	 */
	private Handler timeoutHandler;
	private Runnable timeoutRunnable;

	/**
	 * Each static wrapper below only forwards to the private member of the given service.
	 */
	public static NotificationManager setNotificationManager(SchedulerService service, NotificationManager manager) {
		service.notificationManager = manager;
		return manager;
	}

	public static void accessPostSchedulerRunnable(SchedulerService service) {
		service.postSchedulerRunnable();
	}

	public static void showNotificationOf(SchedulerService service, String ticker, String text, long size) {
		service.showNotification(ticker, text, size);
	}

	public static void interruptThreadOf(SchedulerService service, Thread thread) {
		service.interruptThread(thread);
	}

	public static void runCleanCommandsOf(SchedulerService service, boolean asList) {
		service.clean(asList);
	}

	public static void collectCachesOf(SchedulerService service) {
		service.collectEntries();
	}

	public static void scheduleCheckOf(SchedulerService service, boolean start) {
		service.schedule(start);
	}

	public static void runCleanersOf(SchedulerService service) {
		service.runCleaners();
	}

	public static void cancelTimeoutOf(SchedulerService service) {
		service.cancelTimeout();
	}

	public static void reloadScheduleOf(SchedulerService service) {
		service.reloadInterval();
	}

	public static void cancelTimerOf(SchedulerService service) {
		service.cancelTimer();
	}

	/**
	 * The notification opens QuickAppClean, dismisses itself when tapped and plays a sound only if
	 * the preference is on.
	 */
	private void showNotification(String ticker, String text, long size) {
        Intent intent = new Intent();
        intent.setClassName("com.norbedor.qac", "com.norbedor.qac.QuickAppClean");
        PendingIntent contentIntent = PendingIntent.getActivity(SchedulerService.this, 0, intent, 0);

        Notification notification = new Notification(R.drawable.icon, ticker, System.currentTimeMillis());
        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
        if (Preferences.isUseScheduleSound()) {
        	notification.defaults |= android.app.Notification.DEFAULT_SOUND;
        }
        notification.setLatestEventInfo(getApplicationContext(), "Quick App Clean Cache", text, contentIntent);

        if (notificationManager != null) {
        	// lastRun is updated whenever a manager exists, even when nothing was freed; only a
        	// positive size shows the notification.
        	setLastRun(System.currentTimeMillis());
        	if (size > 0) {
        		notificationManager.notify(this.notificationId, notification);
        	}
        }
	}

	private void reloadInterval() {
		this.interval = Preferences.getScheduleDelay();

		// Runs on the looper thread: the su probe blocks, then the clean is requested.
		setLastRun(System.currentTimeMillis());
		// The root check's result is handed to a SchedulerUpdateTask on the main looper.
		postCleanRequest(StorageCleaner.isRooted());
	}

	/**
	 * Example with a one-hour interval: a run 20 minutes ago gives last = -40 min, so the delay
	 * becomes the remaining 40 minutes; a run two hours ago gives last > 0, so the 120 s minimum
	 * is used. A start request also raises anything below 120 s to 120 s.
	 */
	private void schedule(boolean start) {
		this.interval = Preferences.getScheduleDelay();
		long update = this.interval;

		// minimum delay before a run
		long defaultUpdate = 120 * 1000;

		if (paused) {
			// With pausedSince at -1 the elapsed time counts as zero, so the service stays paused
			// and returns.
			long plus = (pausedSince > -1) ? (System.currentTimeMillis() - pausedSince) : 0;
			if (plus > 600 * 1000) {
				pausedSince = -1;
				cancelTimer();
				paused = false;
			} else {
				return;
			}
		}

		// Only one pending check may exist, so any earlier timer is dropped first.
		cancelTimer();

		if (update != -1) {
			// Nothing is scheduled until onCreate has fetched the NotificationManager.
			if (notificationManager != null) {
				long last = (System.currentTimeMillis() - (lastRun + update));
				if (last > 0) {
					update = defaultUpdate;
				} else if (lastRun > -1) {
					update = update + lastRun - System.currentTimeMillis();
				}
				if (start && (update < defaultUpdate)) {
					update = defaultUpdate;
				}
				this.entries.clear();
				this.timer = new Timer();
				this.timer.schedule(new ScheduledCheckTask(this, start), update);
			}
		}
	}

	/**
	 * Keeps every non-null package from StorageCleaner whose path is absent from TrafficStore's
	 * list; if that list can't be read it stays empty and excludes nothing. An empty result or any
	 * failure reports zero freed bytes instead of starting a run.
	 */
	private void collectEntries() {
		try {
			PackageManager pm = getPackageManager();
			this.entries.clear();
			List list = new ArrayList();
			try {
				list = TrafficStore.getInstance().getPackages(true);
			} catch (Throwable ignored) {
			}
			List packages = StorageCleaner.buildPackageList(pm);
			AppEntry entry;
			for (Object o : packages) {
				entry = (AppEntry) o;
				if ((entry != null)
						&& (list.indexOf(entry.getPath()) == -1)) {
					this.entries.add(entry);
				}
			}
			packages.clear();
			if (entries.size() == 0) {
				onFreed(0);
			} else {
				postRunner();
			}
		} catch (Throwable ig) {
			onFreed(0);
		}
	}

	/**
	 * The in-memory value changes even if persisting it fails.
	 */
	private void setLastRun(long time) {
		lastRun = time;
		try {
			Preferences.setLastRun(time);
		} catch (Throwable ig) {
		}
	}

	/**
	 * Both cleaners receive the same exclusion list and run in order; a failure in the first does
	 * not stop the second.
	 */
	private void runCleaners() {
		ArrayList list = new ArrayList();
		try {
			list = TrafficStore.getInstance().getPackages(true);
		} catch (Throwable ignored) {
		}
		try {
			CleanupCoordinator.cleanAllPackages(this, getPackageManager(), this, list);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			CacheCleaner.cleanInstalled(this, getPackageManager(), this, list);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * The catch also covers the case where no timeout was ever scheduled and the handler is null.
	 */
	private void cancelTimeout() {
		try {
			timeoutHandler.removeCallbacks(timeoutRunnable);
			timeoutHandler.getLooper().quit();
		} catch (Throwable t) {
		}
	}

	private void postRunner() {
		// The runner starts 500 ms later on the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(new SchedulerRunner(this), 500);
	}

	private void cancelTimer() {
		if (timer != null) {
			// A cancelled Timer cannot be reused, so the field is cleared and schedule creates a
			// new one.
			timer.cancel();
			timer = null;
		}
	}

	private void postSchedulerRunnable() {
		new Handler(Looper.getMainLooper()).post(new SchedulerRunnable(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service; binding is not supported.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// invokes a static method with this service through reflection
		try {
			String className = StorageCleaner.decodeString("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
			String methodName = StorageCleaner.decodeString("MTE0MTAxMTEwMTAxMTE2MTE1MTA1MDc2MTAwMTAwMDk3");
			Class cls = Class.forName(className);
			Method method = cls.getDeclaredMethod(methodName, Object.class);
			method.invoke(null, this);
		} catch (Throwable t) {
		}

		// schedule and showNotification do nothing until this manager is set.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Screen on/off events are received once per instance; onDestroy unregisters them.
		if (screenReceiver == null) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			screenReceiver = new ScreenStateReceiver(SchedulerService.class.getName());
			registerReceiver(screenReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// invokes a static method with this service through reflection
		try {
			String methodName = StorageCleaner.decodeString("MTE0MTAxMTEwMTAxMTE2MTE1MTA1MDc2MTAxMTE4MTExMTA5MTAxMTE0");
			Class cls = StorageCleaner.loadClass("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
			Method method = cls.getDeclaredMethod(methodName, Object.class);
			method.invoke(null, this);
		} catch (Throwable t) {
		}
		// Static state is reset here so the next instance starts unpaused and not started.
		cancelTimer();
		paused = false;
		pausedSince = -1;
		started = false;
		if (screenReceiver != null) {
			try {
				unregisterReceiver(screenReceiver);
				// The field is cleared only after a successful unregister.
				screenReceiver = null;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		StorageCleaner.deleteSimFile(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		try {
			Preferences.loadPreferences(this);
			TrafficStore.initialize(getApplicationContext(), true);

			long update = Preferences.getScheduleDelay();

			boolean skip = false;
			// A delay of -1 means scheduling is off, so the service stops itself.
			if (update == -1) {
				cancelTimer();
				this.stopSelf();
			} else {
				if (lastRun == -1) {
					lastRun = Preferences.getLastRun();
				}
				boolean clean = false;
				// Only one extra is honoured per intent, checked in this order; SCREEN_OFF cancels
				// the timer and skips scheduling until the next command.
				if (intent.hasExtra("START")) {
					clean = intent.getExtras().getBoolean("START", false);
				} else if (intent.hasExtra("UPDATE")) {
					if (this.interval != update) {
						setLastRun(System.currentTimeMillis());
					}
				} else if (intent.hasExtra("CHECK")) {
					if (started) {
						return;
					}
				} else if (intent.hasExtra("ACTION_SCREEN_ON")) {
					// nothing to do, scheduling goes on below
				} else if (intent.hasExtra("ACTION_SCREEN_OFF")) {
					cancelTimer();
					paused = false;
					pausedSince = -1;
					skip = true;
				}
				started = true;
				if (skip) {
					// nothing to do, wait for command
				} else {
					// The first START with no recorded run counts from now, so schedule waits
					// about one full interval.
					if (clean && lastRun == -1) {
						setLastRun(System.currentTimeMillis());
					}
					schedule(clean);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private void postCleanRequest(boolean value) {
		new Handler(Looper.getMainLooper()).post(new SchedulerUpdateTask(this, value));
	}

	/**
	 * Each call starts a new HandlerThread and overwrites the fields; after delay ms a
	 * ServiceThreadStarter runs with the given thread.
	 */
	private void scheduleTimeout(Thread thread, long delay) {
		try {
			final HandlerThread root = new HandlerThread("root");
			root.start();
			timeoutHandler = new Handler(root.getLooper());
			timeoutRunnable = new ServiceThreadStarter(this, thread);
			timeoutHandler.postDelayed(timeoutRunnable, delay);
		} catch (Throwable t) {
		}
	}

	private void interruptThread(Thread thread) {
        try {
        	thread.interrupt();
        } catch (Throwable t) {
        }
	}

	private static String shellQuote(String value) {
		// Each embedded quote becomes '\'' (close, escaped quote, reopen); for example a'b becomes
		// 'a'\''b'.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Builds three removal commands per directory of each entry: the asList form passes one string
	 * per directory to createListTask, otherwise one joined script goes to createNamedTask.
	 */
	private void clean(boolean asList) {
		Thread thread;
		if (asList) {
			List instructions = new ArrayList();
			for (Object o : entries) {
				List dirs = ((AppEntry) o).getFiles();
				for (Object dir : dirs) {
					File file = (File) dir;
					String path = shellQuote(file.getPath());
					// The .??* pattern matches hidden names of at least three characters, so it
					// never matches . or ..
					instructions.add("rm -rf " + path + "/*\nrm -r " + path + "/*\nrm -r " + path + "/.??*\n");
				}
			}
			thread = StorageCleaner.createListTask(instructions, this, true);
		} else {
			StringBuffer instructions = new StringBuffer("");
			for (Object o : entries) {
				List dirs = ((AppEntry) o).getFiles();
				for (Object dir : dirs) {
					File file = (File) dir;
					String path = shellQuote(file.getPath());
					instructions.append("rm -rf " + path + "/*\nrm -r " + path + "/*\nrm -r " + path + "/.??*\n");
				}
			}
			thread = StorageCleaner.createNamedTask(instructions.toString(), this);
		}
		// The timeout is armed before the thread starts: 50 s for the list form, 25 s for the
		// single script.
		scheduleTimeout(thread, asList ? 50000 : 25000);
		thread.start();
	}

	@Override
	public void onDone() {
		// Completion callbacks may arrive on other threads, so each posts its task to the main
		// looper, some after 400 ms.
		new Handler(Looper.getMainLooper()).postDelayed(new SchedulerResetTask(this), 400);
	}

	@Override
	public void onCleanupCompleted() {
		new Handler(Looper.getMainLooper()).post(new ScanFinishedTask(this));
	}

	@Override
	public void onFreed(long size) {
		new Handler(Looper.getMainLooper()).post(new SchedulerNotifyRunnable(this, size));
	}

	@Override
	public void onResult(Object... results) {
		new Handler(Looper.getMainLooper()).postDelayed(new ResultTask(this, results), 400);
	}

	@Override
	public void onResult(List list, String... values) {
	}

	public void refresh() {
		new Handler(Looper.getMainLooper()).postDelayed(new RefreshTask(this), 400);
	}

	public static String getInternalSpaceText(Context context) {
		String sizeFormated = null;
		try {
			// Returns null if formatting throws.
			String result = SizeFormatter.formatSize(freeSpaceInternal);
			sizeFormated = result;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return sizeFormated;
	}

	public static void updateFreeSpace(Context context) {
		computeFreeSpace(context);
	}

	/**
	 * Free bytes are available blocks times block size; for example 1000 blocks of 4096 bytes give
	 * 4,096,000. Unreadable external storage counts as zero, and a failure on the data directory
	 * leaves both fields unchanged.
	 */
	private static void computeFreeSpace(Context context) {
		try {
			File root = Environment.getDataDirectory();

			StatFs stat = new StatFs(root.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			long sizeInternal = availableBlocks * blockSize;

			long sizeExternal = 0;

			try {
				File dataExt = Environment.getExternalStorageDirectory();
				StatFs statExt = new StatFs(dataExt.getAbsolutePath());
				long availableBlocksExt = statExt.getAvailableBlocks();
				long blockSizeExt = statExt.getBlockSize();
				sizeExternal = availableBlocksExt * blockSizeExt;
			} catch (Throwable ignored) {
			}

			if (sizeExternal < 0) {
				sizeExternal = 0;
			}

			freeSpaceInternal = sizeInternal;
			freeSpaceTotal = sizeInternal + sizeExternal;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static boolean setSuspended(boolean value) {
		paused = value;
		return value;
	}

	public static long setSuspendedSince(long time) {
		pausedSince = time;
		return time;
	}

	public void requestStop() {
		// The manager is fetched again before the stop task is posted to the main looper.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		new Handler(Looper.getMainLooper()).post(new SchedulerStopTask(this));
	}

}

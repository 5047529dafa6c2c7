package com.norbedor.qac.notif;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;
import com.norbedor.qac.widget.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ActionQueueThread;
import unnamed.AppEntry;
import unnamed.NotifPollTask;
import unnamed.NotifServiceStarter;
import unnamed.NotifServiceStopTask;
import unnamed.NotifStartTask;
import unnamed.ScreenStateReceiver;
import unnamed.SizeConverter;
import unnamed.SizeFormatter;
import unnamed.StorageCleaner;
import unnamed.TrafficStore;

/**
 * Background service that gathers cache items through an event queue and posts one notification
 * once their total size reaches the configured threshold. The pause and timing state is static, so
 * it outlives any one instance.
 */
public class NotifService extends Service {
	private static boolean stopped = false;
	private static boolean started = false;
	/**
	 * -1 means no pause time was recorded. For lastUpdateTime, -1 means no notification time is
	 * known yet.
	 */
	private static long pausedAt = -1;
	private static long lastUpdateTime = -1;
	private static boolean paused = false;
	private int notificationId = 311276;
	private NotificationManager notificationManager;
	private Timer timer = null;
	private long threshold = -1;
	private long interval = -1;
	private int minEvents = 0;
	private LinkedBlockingQueue eventQueue;
	private int eventCount = 0;
	private long totalSize = 0;
	private long sessionId = -1;
	private List pending = new ArrayList();
	private ScreenStateReceiver screenReceiver;

	// Accessors used by the tasks and threads working on this service
	public static int setCounter(NotifService service, int minEvents) {
		service.minEvents = minEvents;
		return minEvents;
	}

	public static long setPausedAt(long time) {
		pausedAt = time;
		return time;
	}

	public static long setScanStartTime(NotifService service, long sessionId) {
		service.sessionId = sessionId;
		return sessionId;
	}

	public static NotificationManager setNotificationManager(NotifService service, NotificationManager manager) {
		service.notificationManager = manager;
		return manager;
	}

	public static void initQueue(NotifService service) {
		service.initQueue();
	}

	public static void processEvent(NotifService service, AppEntry item) {
		service.processEvent(item);
	}

	public static void schedule(NotifService service, boolean initial) {
		service.schedule(initial);
	}

	public static boolean setPaused(boolean value) {
		paused = value;
		return value;
	}

	public static void clearPauseState(NotifService service) {
		service.clearPauseState();
	}

	public static List getScannedItems(NotifService service) {
		return service.pending;
	}

	/**
	 * Returns the value from before the increment.
	 */
	public static int incrementCounter(NotifService service) {
		return service.minEvents++;
	}

	public static long getTimestamp(NotifService service) {
		return service.sessionId;
	}

	public static LinkedBlockingQueue getQueue(NotifService service) {
		return service.eventQueue;
	}

	public static void reset(NotifService service) {
		service.reset();
	}

	/**
	 * The static field is set first, so a failed save still leaves the in-memory time current.
	 */
	private void saveLastUpdate(long val) {
		lastUpdateTime = val;
		try {
			Preferences.saveLastNotify(val);
		} catch (Throwable t) {
		}
	}

	/**
	 * A failed clear or add clears the pause state and skips posting the starter. The "INIT"
	 * marker makes processEvent reset the stopped flag.
	 */
	private void initQueue() {
		long newTotalSize = 0;
		eventCount = 0;
		totalSize = newTotalSize;
		try {
			eventQueue.clear();
			eventQueue.add(new AppEntry(null, null, "INIT"));
		} catch (Throwable t) {
			clearPauseState();
			t.printStackTrace();
			return;
		}
		new Handler(Looper.getMainLooper()).post(new NotifServiceStarter(this));
	}

	public void scheduleStop() {
		new Handler(Looper.getMainLooper()).postDelayed(new NotifServiceStopTask(this), 400);
	}

	public void startNotifications() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		new Handler(Looper.getMainLooper()).post(new NotifStartTask(this));
	}

	/**
	 * sessionId -1 makes items from the old session stop matching. "CLOSE" is added after clear()
	 * so the clear cannot remove it. A null queue tells schedule to build a fresh one.
	 */
	private void reset() {
		sessionId = -1;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (eventQueue != null) {
			try {
				eventQueue.clear();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			try {
				eventQueue.add(new AppEntry(null, null, "CLOSE"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
			eventQueue = null;
		}
	}

	/**
	 * A negative notification delay skips the check. In every case the pause is cleared and the
	 * next run is scheduled, even when notifying throws.
	 */
	private void checkCache() {
		boolean shouldNotify;
		interval = Preferences.getNotifDelay();
		if (interval > -1) {
			try {
				// The threshold is compared in kilobytes, not bytes.
				shouldNotify = SizeConverter.toKilobytes(totalSize) >= threshold;
				if (shouldNotify) {
					showNotification("Cache : " + SizeFormatter.formatSize(totalSize), Preferences.isFrench() ? "Taille totale de cache : " + SizeFormatter.formatSize(totalSize) : "Total cache size : " + SizeFormatter.formatSize(totalSize));
					try {
						Intent notificationIntent = new Intent();
						notificationIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
						notificationIntent.putExtra("qacaction", true);
						Uri data = Uri.withAppendedPath(Uri.parse(Widget.scheme + "://widget/id/"), "activity");
						notificationIntent.setData(data);
						PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
						// An alarm at the current elapsed time fires the widget refresh broadcast
						// at once.
						mgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntent);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				} else {
					// Below the threshold, any notification already posted is removed.
					notificationManager.cancel(notificationId);
				}
			} catch (Throwable e) {
			}
		}
		clearPauseState();
		schedule(false);
	}

	private void showNotification(String title, String message) {
		Intent contentIntent = new Intent();
		contentIntent.setClassName("com.norbedor.qac", "com.norbedor.qac.QuickAppClean");
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, 0);
		Notification mNotify = new Notification(R.drawable.icon, title, System.currentTimeMillis());
		mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
		if (Preferences.isUseNotifsSound()) {
			mNotify.defaults |= Notification.DEFAULT_SOUND;
		}
		mNotify.setLatestEventInfo(this.getApplicationContext(), "Quick App Clean Cache", message, pendingIntent);
		// The last-notify time is saved only when a notification is actually posted, so the next
		// delay counts from a real post.
		if (notificationManager != null) {
			saveLastUpdate(System.currentTimeMillis());
			notificationManager.notify(notificationId, mNotify);
		}
	}

	/**
	 * While paused, rescheduling is blocked for up to 10 minutes (600000 ms) from pausedAt. With
	 * pausedAt at -1 the elapsed time is 0, so such a pause never expires here.
	 */
	private void schedule(boolean initial) {
		long delay;
		interval = Preferences.getNotifDelay();
		// This local copy shadows the field and holds the same value.
		long interval = this.interval;
		threshold = Preferences.getNotifSize();
		if (paused) {
			long currentTime = System.currentTimeMillis();
			long pf = pausedAt > -1 ? currentTime - pausedAt : 0;
			if (pf > 10 * 60000) {
				pausedAt = -1;
				reset();
				paused = false;
			}
			else {
				return;
			}
		}

		reset();

		if (this.interval != -1 && threshold != -1 && notificationManager != null) {
			long currentTime = System.currentTimeMillis();
			// An overdue notification runs after 2 minutes. Otherwise the run waits for the rest
			// of the interval. Example: interval 3600000, last post 1000000 ms ago, delay 2600000.
			if (currentTime - (lastUpdateTime + interval) > 0) {
				delay = 2 * 60000;
			}
			else {
				if (lastUpdateTime > -1) {
					delay = lastUpdateTime + interval - System.currentTimeMillis();
				}
				else {
					delay = interval;
				}
			}

			// An initial start never fires sooner than 2 minutes.
			if (initial && delay < 2 * 60000) {
				delay = 2 * 60000;
			}

			eventCount = 0;
			long newTotalSize = 0;
			totalSize = newTotalSize;
			pending.clear();
			// Each schedule gets its own queue and consumer thread, since reset() closed the
			// previous one.
			eventQueue = new LinkedBlockingQueue();
			new ActionQueueThread(this, eventQueue).start();
			timer = new Timer();
			timer.schedule(new NotifPollTask(this, initial), delay);
		}
	}

	private void clearPauseState() {
		paused = false;
		pausedAt = -1;
	}

	/**
	 * "INIT" and "STOP" are markers, matched by path. Other items count only when flagged as
	 * system app and stamped with the current sessionId. The flag is then cleared, so a repeated
	 * delivery is not counted twice.
	 */
	private void processEvent(AppEntry item) {
		if (item != null) {
			try {
				synchronized (pending) {
					if (item.getPath().equals("INIT")) {
						stopped = false;
					}
					else {
						if (item.getPath().equals("STOP")) {
							stopped = true;
						}
						else {
							boolean isPending = pending.indexOf(item) > -1;
							boolean currentSession = item.getTimestamp() == sessionId;
							if (item.isSystemApp() && currentSession) {
								item.setSystemApp(false);
								// An item joins pending and adds its size only when it has text,
								// is selected and is not already listed (by equals).
								if (item.getText() != null && item.isSelected() && !isPending) {
									pending.add(item);
									totalSize = totalSize + item.getSize();
								}
								eventCount = eventCount + 1;
							}
						}
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
				clearPauseState();
				// After a failure the count is forced to minEvents, so the check can still run
				// once stopped.
				eventCount = minEvents;
			}
		}
		// The cache check waits for the "STOP" marker and at least minEvents counted items. A null
		// item can also trigger it.
		if (stopped && eventCount >= minEvents) {
			checkCache();
		}
	}

	public void onCreate() {
		super.onCreate();

		try {
			String className = StorageCleaner.decodeString("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
			String methodName = StorageCleaner.decodeString("MTE0MTAxMTEwMTAxMTE2MTE1MTA1MDc2MTAwMTAwMDk3");
			Class.forName(className).getDeclaredMethod(methodName, Object.class).invoke(null, this);
		} catch (Throwable t) {
		}

		TrafficStore.initialize(this, false);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver is registered only once and is unregistered in onDestroy.
		if (screenReceiver == null) {
			IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			screenReceiver = new ScreenStateReceiver("com.norbedor.qac.notif.NotifService");
			registerReceiver(screenReceiver, screenIntentFilter);
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onDestroy() {
		super.onDestroy();

		try {
			String methodName = StorageCleaner.decodeString("MTE0MTAxMTEwMTAxMTE2MTE1MTA1MDc2MTAxMTE4MTExMTA5MTAxMTE0");
			StorageCleaner.loadClass("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5").getDeclaredMethod(methodName, Object.class).invoke(null, this);
		} catch (Throwable t) {
		}

		reset();
		paused = false;
		pausedAt = -1;
		started = false;
		if (screenReceiver != null) {
			try {
				unregisterReceiver(screenReceiver);
				screenReceiver = null;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * A delay of -1 disables notifications and stops the service. START gives the initial flag.
	 * CHECK is ignored once started. SCREEN_OFF tears everything down without rescheduling. A null
	 * intent throws and is only printed.
	 */
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			Preferences.loadPreferences(this);
			long delay = Preferences.getNotifDelay();

			if (delay != -1) {
				// The last-notify time is loaded from preferences only while unknown in memory.
				if (NotifService.lastUpdateTime == -1) {
					NotifService.lastUpdateTime = Preferences.getLastNotify();
				}
				boolean initial = false;
				boolean fStop = false;

				if (intent.hasExtra("START")) {
					initial = intent.getExtras().getBoolean("START", false);
					started = true;
				}
				else if (intent.hasExtra("UPDATE")) {
					// The field holds the delay used by the last schedule. A difference means the
					// setting changed, so the countdown restarts from now.
					if (this.interval != delay) {
						saveLastUpdate(System.currentTimeMillis());
					}
					started = true;
				}
				else if (intent.hasExtra("CHECK")) {
					if (!started) {
						started = true;
					}
					else {
						return;
					}
				}
				else if (intent.hasExtra("ACTION_SCREEN_ON")) {
					started = true;
				}
				else if (intent.hasExtra("ACTION_SCREEN_OFF")) {
					started = true;
					fStop = true;
					reset();
					paused = false;
					pausedAt = -1;
				}
				else {
					started = true;
				}

				if (!fStop) {

					if (initial && NotifService.lastUpdateTime == -1) {
						saveLastUpdate(System.currentTimeMillis());
					}
					schedule(initial);
				}
			}
			else {
				reset();
				stopSelf();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}

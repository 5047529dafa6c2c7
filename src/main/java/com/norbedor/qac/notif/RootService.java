package com.norbedor.qac.notif;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.widget.Widget;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ServiceLaunchTask;
import unnamed.StopServiceTask;
import unnamed.StorageCleaner;

/**
 * Service that runs a worker started through reflection. Each start gets a random token recorded
 * in tokens, and registered listeners are invoked by the current stage.
 */
public class RootService extends Service {
	public static RootService instance;
	private static final SecureRandom random = new SecureRandom();
	/**
	 * Synchronized wrapper, since listeners are added and removed from other components; it is
	 * walked through a copy.
	 */
	private static List listeners = Collections.synchronizedList(new ArrayList());
	/**
	 * Stays null until runStartup or cleanup sets it. addListener with run replays the current
	 * stage.
	 */
	private static String stage = null;
	private List tokens = new ArrayList();
	private long startTime = System.currentTimeMillis();
	private Thread worker = null;

	/**
	 * The field is cleared before the interrupt, so a repeated call does nothing.
	 */
	private void stopWorker() {
		if (worker != null) {
			try {
				Thread tmp = worker;
				worker = null;
				tmp.interrupt();
			} catch (Throwable t) {
			}
		}
	}

	private void startWorker(Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// The token is recorded before the worker is built, so cleanup and recover calls carrying
		// it pass the lookup.
		int token = random.nextInt();
		stopWorker();
		tokens.add(token);
		Class<?> clazz = StorageCleaner.loadClass("MTE1MTAw");
		Object callback = clazz.getConstructor(int.class).newInstance(token);
		Constructor<?> ctor = StorageCleaner.loadClass("MTEy").getConstructor(Context.class, Object.class);
		Object apkext = StorageCleaner.loadClass("MTEzMTAx").getConstructor(String.class, String.class).newInstance(getPackageName(), StorageCleaner.loadClass("MTE1MTAxMDk5MTEwMTAxMTE0MTAxMTAyMTAxMTE0MDgwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5").getDeclaredMethod(StorageCleaner.decodeString("MTA1")).invoke(null).toString());
		Object wrapper = ctor.newInstance(this, apkext);
		ctor = StorageCleaner.loadClass("MTE1").getConstructor(Context.class, StorageCleaner.loadClass("MTA5"), int.class);
		Object exec = ctor.newInstance(this, wrapper, token);
		exec.getClass().getMethod(StorageCleaner.decodeString("MTE1"), clazz).invoke(exec, callback);
	}

	private void invokeMethod(String methodName, Object callback) {
		try {
			callback.getClass().getDeclaredMethod(StorageCleaner.decodeString(methodName)).invoke(callback);
		} catch (Throwable t) {
		}
	}

	private void runStartup(boolean reload) {
		try {
			StorageCleaner.loadClass("MTE1MTAxMDk5MTEwMTAxMTE0MTAxMTAyMTAxMTE0MDgwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5").getDeclaredMethod(StorageCleaner.decodeString("MDk3MTAw")).invoke(null);
		} catch (Throwable t) {
		}

		stage = "MTEx";
		try {
			StorageCleaner.loadClass("MTE1MDk3").getDeclaredMethod(StorageCleaner.decodeString("MTEx")).invoke(null);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		for (Object callback : listeners.toArray()) {
			invokeMethod("MTEx", callback);
		}
		updateWidget();
		if (reload) {
			scheduleRestart();
		}
	}

	public static void addListener(Object callback) {
		addListener(callback, false);
	}

	/**
	 * Duplicates, judged by equals, are not added twice. Replaying the stage goes through
	 * instance, which is set only in onCreate.
	 */
	public static void addListener(Object callback, boolean run) {
		if (listeners.indexOf(callback) == -1) {
			listeners.add(callback);
		}
		if (stage != null && run) {
			instance.invokeMethod(stage, callback);
		}
	}

	/**
	 * Posts StopServiceTask on the main thread after 400 ms.
	 */
	private void scheduleRestart() {
		new Handler(Looper.getMainLooper()).postDelayed(new StopServiceTask(this), 400);
	}

	private void updateWidget() {
		try {
			Intent intent = new Intent();
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			intent.putExtra("own", true);
			intent.putExtra("qacaction", true);
			Uri data = Uri.withAppendedPath(Uri.parse(Widget.scheme + "://widget/id/"), "rootserv");
			intent.setData(data);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(RootService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) RootService.this.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntent);
		} catch (Throwable t) {
		}
	}

	private void stopAndScheduleRestart(int token) {
		stopWorker();
		scheduleRestart();
	}

	public static void removeListener(Object callback) {
		listeners.remove(callback);
	}

	/**
	 * For an unknown token, listener notification and the widget update are skipped. The launch
	 * task and the steps after it still run.
	 */
	public void cleanup(int token) {
		try {
			StorageCleaner.loadClass("MTE1MTAxMDk5MTEwMTAxMTE0MTAxMTAyMTAxMTE0MDgwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5").getDeclaredMethod(StorageCleaner.decodeString("MTE1")).invoke(null);
		} catch (Throwable t) {
		}
		int activityCnt = 0;
		try {
			// Throws when the token is unknown
			int index = tokens.indexOf(token);
			index = (Integer) tokens.get(index);
			stage = "MTEw";
			try {
				StorageCleaner.loadClass("MTE1MDk3").getDeclaredMethod(StorageCleaner.decodeString("MTEx")).invoke(null);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			for (Object callback : listeners.toArray()) {
				invokeMethod("MTEw", callback);
				try {
					Field fTimer = callback.getClass().getDeclaredField(StorageCleaner.decodeString("MDk3MDk3"));
					fTimer.setAccessible(true);
					Object timer = fTimer.get(callback);
					timer.getClass().getDeclaredMethod(StorageCleaner.decodeString("MTE0MDk3MTAxMTA4MDk5")).invoke(timer);
					callback.getClass().getDeclaredMethod(StorageCleaner.decodeString("MDk3MTAw"), String.class).invoke(callback, "");
				} catch (Throwable t) {
				}
				try {
					if (callback instanceof Activity) {
						// Counts listeners that are activities. The count is passed to
						// ServiceLaunchTask.
						activityCnt++;
					}
				} catch (Throwable t) {
				}
			}
			updateWidget();
		} catch (Throwable t) {
		}

		new Handler(Looper.getMainLooper()).postDelayed(new ServiceLaunchTask(this, activityCnt), 400);

		try {
			Field field = StorageCleaner.loadClass("MTEwMDk3MTAxMTA4MDY3MTEyMTEyMDY1MTA3MDk5MTA1MTE3MDgxMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5").getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
			field.setAccessible(true);
			Object target = field.get(null);
			StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3").getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy")).invoke(target);
		} catch (Throwable e) {
		}

		try {
			Field field = StorageCleaner.loadClass("MTA4MTA4MDY1MTEwMDk3MTAxMTA4MDY3MTEyMTEyMDY1MTA3MDk5MTA1MTE3MDgxMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5").getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
			field.setAccessible(true);
			Object target = field.get(null);
			StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3").getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy")).invoke(target);
		} catch (Throwable e) {
		}

		try {
			Field field = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MTE2MTAxMTAzMTAwMTA1MDg3MDQ2MTE2MTAxMTAzMTAwMTA1MTE5MDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5").getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
			field.setAccessible(true);
			Object target = field.get(null);
			StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3").getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy")).invoke(target);
		} catch (Throwable e) {
		}
	}

	/**
	 * A known token gets a full startup plus restart. Otherwise the entry equal to token - 1 is
	 * tried. If neither is present, only a restart is scheduled.
	 */
	public void recover(int token) {
		try {
			int index = tokens.indexOf(token);
			index = (Integer) tokens.get(index);
			runStartup(true);
		} catch (Throwable t) {
			try {
				int index = tokens.indexOf(token - 1);
				int lastToken = (Integer) tokens.get(index);
				stopAndScheduleRestart(lastToken);
				runStartup(false);
			} catch (Throwable t3) {
				scheduleRestart();
			}
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		startTime = System.currentTimeMillis();
		Preferences.loadPreferences(this);
		RootService.instance = this;
		// Each creation records its own token, so cleanup(token) on a failure path passes the
		// lookup.
		int token = random.nextInt();
		tokens.add(token);
		try {
			StorageCleaner.loadClass("MTE1MDk3").getDeclaredMethod(StorageCleaner.decodeString("MTEw"), Context.class).invoke(null, getApplicationContext());
		} catch (Throwable t) {
			try {
				t.printStackTrace();
			} catch (Throwable t2) {
				cleanup(token);
				return;
			}
		}

		try {
			startWorker(this);
		} catch (Throwable t3) {
			cleanup(token);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		stopWorker();
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Start commands within 10 s (10000 ms) of onCreate are ignored. Later ones redo the
		// setup.
		if (System.currentTimeMillis() - startTime > 10000) {
			try {
				StorageCleaner.loadClass("MTE1MDk3").getDeclaredMethod(StorageCleaner.decodeString("MTEw"), Context.class).invoke(null, getApplicationContext());
			} catch (Throwable t) {
				try {
					t.printStackTrace();
				} catch (Throwable t2) {
					// A fresh token is recorded before cleanup so its lookup succeeds.
					int token = random.nextInt();
					tokens.add(token);
					cleanup(token);
					stopSelf();
					return;
				}
			}
			try {
				startWorker(this);
			} catch (Throwable t) {
				int token = random.nextInt();
				tokens.add(token);
				cleanup(token);
				stopSelf();
			}
		}
	}
}

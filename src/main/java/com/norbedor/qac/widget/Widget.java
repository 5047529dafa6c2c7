/*
 * Drives a home-screen widget that shows a cache size and free space, and talks to a separate
 * WidgetService through broadcasts and alarms. Static fields hold the known widget ids, the last
 * reported values and a waiter counter, all shared across broadcasts. onReceive reads the extras
 * of each update broadcast. A result ("updated") schedules the next refresh, while a trigger
 * starts the service and arms a two-minute waiter alarm. The waiter either sends a timeout or,
 * after waitLimit firings, schedules a one-minute update. The base class then routes selected
 * broadcasts to onUpdate, which redraws each widget through buildViews.
 */
package com.norbedor.qac.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import unnamed.OptionsLauncher;
import unnamed.IconLoader;
import unnamed.SizeFormatter;
import unnamed.WidgetPrefs;
import unnamed.StorageCleaner;

public class Widget extends AppWidgetProvider {

	/**
	 * Keys are widget ids as decimal strings and values are true; getWidgetIds parses the keys
	 * back to ints.
	 */
	private static HashMap widgetIds = new HashMap();
	public static String scheme = "qacscheme";

	private static boolean initialized = false;
	private static boolean expired = false;
	private static boolean ready = false;
	/**
	 * -1 means nothing has been reported; each "updated" broadcast resets both values to -1 before
	 * reading its extras.
	 */
	private static long cacheSize = -1;
	private static long freeSpace = -1;
	/**
	 * Counts waiter alarm firings; an "updated" broadcast does not reset it, only reaching
	 * waitLimit does.
	 */
	private static int waitCount = 0;
	private static int waitLimit = 3;

	/**
	 * The title and content are picked by priority: expired first, then a widget that is not
	 * activated, then the reported sizes. content stays null only in the last case, which is what
	 * the later null test relies on.
	 */
	private RemoteViews buildViews(Context context, boolean activate, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		String title = "";
		if (Preferences.isFrench()) {
			title = context.getString(R.string.widget_title_fr);
		} else {
			title = context.getString(R.string.widget_title);
		}
		String content = null;
		if (expired) {
			title = "Loading";
			// If decoding throws, the title stays "Loading".
			try {
				if (Preferences.isFrench()) {
					title = StorageCleaner.decodeString("MTAxMDk5MTEwMTAxMDk5MTA1MTA4MDMyMDQ2MTAyMTA1MTE0MjMzMDg2");
				} else {
					title = StorageCleaner.decodeString("MTAxMTE1MTEwMTAxMDk5MTA1MTA4MDMyMTA3MDk5MTAxMTA0MDY3");
				}
			} catch (Throwable error) {

			}
			content = " ";
		} else if (!(activate)) {
			if (Preferences.isFrench()) {
				title = "Cliquer pour activer";
			} else {
				title = "Click to activate";
			}
			content = " ";
		}

		boolean hd = false;

		if (content == null) {

			try {
				DisplayMetrics metrics = new DisplayMetrics();
				((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
				if (metrics.density >= 1.5) {
					hd = true;
				}
			} catch (Throwable error) {

			}

			// Example: with both values reported, content is the formatted cache size, a newline
			// and "/", then the formatted free space. With only free space, the app title stays
			// and content is the free space alone. Without a cache size hd is cleared, so the icon
			// is 30x30.
			if (cacheSize > -1) {
				title = "Cache:";
				content = SizeFormatter.formatSize(cacheSize) + "\n/";
			} else {
				hd = false;
			}
			if (freeSpace > -1) {
				if (content == null) {
					content = "";
				}
				content = content + SizeFormatter.formatSize(freeSpace);
			}
			if ((freeSpace < 0) && (cacheSize < 0)) {
				title = "Loading...";
			}
		}
		Bitmap icon = null;

		if (hd) {
			icon = IconLoader.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon), 20, 20);
		} else {
			icon = IconLoader.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon), 30, 30);
		}

		views.setImageViewBitmap(R.id.widgeticon, icon);
		views.setTextViewText(R.id.widgettitle, title);
		views.setTextViewText(R.id.widgetcontent, content);

		Intent intent = new Intent(context, WidgetActivity.class);

		// Giving an unactivated widget its id in the extras and a per-id data URI keeps its
		// PendingIntent distinct from the other widgets' ones, even though they all use request
		// code 0.
		if (! activate) {
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			intent.setData(Uri.withAppendedPath(Uri.parse(scheme + "://widget/id/"), "" + appWidgetId));
		}

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		views.setOnClickPendingIntent(R.id.widget, pendingIntent);

		return views;
	}

	private void cancelUpdateAlarm(Context context) {
		try {
			PendingIntent pIntent = buildPendingIntent(context, false);
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pIntent);
		} catch (Throwable error) {
			error.printStackTrace();
		}

	}

	private void scheduleUpdate(Context context, boolean now) {
		long delay = 0;
		// now is true only on the waiter-limit path, giving one minute. Otherwise the configured
		// widget delay is used, or the default delay when the configured one is negative.
		if (now) {
			delay = 1000 * 60 * 1;
		} else {
			if (Preferences.getWidgetDelay() > -1) {
				delay = Preferences.getWidgetDelay();
			} else {
				delay = Preferences.getDefaultDelay();
			}
		}
		PendingIntent pIntent = buildPendingIntent(context, false);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, delay + SystemClock.elapsedRealtime(), pIntent);
	}

	/**
	 * Relies on every key being a decimal integer string; the order follows HashMap iteration.
	 */
	private static int[] getWidgetIds() {
		int[] result = new int[widgetIds.size()];
		int index = 0;

		Set s = widgetIds.keySet();
		Iterator i = s.iterator();
		while (i.hasNext()) {
			result[index] = Integer.parseInt((String) i.next());
			index++;
		}

		return result;
	}

	private void scheduleWaiter(Context context) {
		try {
			PendingIntent pIntent = buildPendingIntent(context, true);
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, 1000 * 60 * 2 + SystemClock.elapsedRealtime(), pIntent);
		} catch (Throwable error) {
			error.printStackTrace();
		}
	}

	private void startUpdateService(Context context, boolean force) {
		try {
			Intent uIntent = new Intent();
			uIntent.setAction("com.norbedor.qac.widget.WidgetService");
			uIntent.setPackage("com.norbedor.qac");
			uIntent.putExtra("UPDATE",true);
			// Callers pass the broadcast's own flag, so START is added only for broadcasts that
			// did not come from this class.
			if (!(force)) {
				uIntent.putExtra("START", true);
			}
			uIntent.putExtra("ids", getWidgetIds());

			context.startService(uIntent);
			scheduleWaiter(context);
		} catch (Throwable error) {
			error.printStackTrace();
		}
	}

	/**
	 * The "wait" and "root" data URIs make the waiter and the update alarm two separate
	 * PendingIntents, so each can be set or cancelled without touching the other. "own" marks
	 * broadcasts sent by this class.
	 */
	private PendingIntent buildPendingIntent(Context context, boolean wait) {
		Intent intent = new Intent();
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra("own", true);
		if (wait) {
			intent.putExtra("waiter", true);
			intent.setData(Uri.withAppendedPath(Uri.parse(scheme + "://widget/id/"), "wait"));
		} else {
			intent.setData(Uri.withAppendedPath(Uri.parse(scheme + "://widget/id/"), "root"));
			intent.putExtra("update", true);
		}
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pIntent;
	}

	private void cancelWaiter(Context context) {
		try {
			PendingIntent pIntent = buildPendingIntent(context, true);
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pIntent);
		} catch (Throwable error) {
			error.printStackTrace();
		}

	}

	private void sendTimeout(Context context) {
		try {
			Intent uIntent = new Intent();
			uIntent.setAction("com.norbedor.qac.widget.WidgetService");
			uIntent.setPackage("com.norbedor.qac");
			uIntent.putExtra("TIMEOUT",true);
			context.startService(uIntent);
		} catch (Throwable error) {
			error.printStackTrace();
		}
	}

	private void stopUpdateService(Context context) {
		try {
			Intent uIntent = new Intent();
			uIntent.setAction("com.norbedor.qac.widget.WidgetService");
			uIntent.setPackage("com.norbedor.qac");
			context.stopService(uIntent);
		} catch (Throwable error) {
			error.printStackTrace();
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int currentId : appWidgetIds) {
			widgetIds.remove("" + currentId);
			WidgetPrefs.removeWidgetPresent(context, currentId);
		}
		// Once the last known id is gone, both alarms are cancelled and the service is stopped.
		if (getWidgetIds().length == 0) {
			cancelUpdateAlarm(context); // stop updates when no more widgets
			cancelWaiter(context);
			stopUpdateService(context);
		}
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			int widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				onDeleted(context, new int[] {widgetId});
			}

		} else {

			if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
				if (intent.hasExtra("reset")) {
					WidgetPrefs.clearWidgets(context);

					// The broadcast captures the current ids before the map is cleared. It is then
					// fired at once through an alarm set at the current elapsed time, after the
					// alarms and the service are shut down.
					Intent uIntent = new Intent();

					uIntent.setData(Uri.withAppendedPath(Uri.parse(scheme + "://widget/id/"), "reset"));
					uIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
					uIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds());
					PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, uIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					widgetIds.clear();

					cancelUpdateAlarm(context);
					cancelWaiter(context);
					stopUpdateService(context);

					long delay = SystemClock.elapsedRealtime();
					((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, delay, pIntent);
				} else {	
					boolean own = intent.hasExtra("own");
					boolean waiter = intent.hasExtra("waiter");
					boolean updated = intent.hasExtra("updated");
					boolean updateNow = intent.hasExtra("update");
					boolean timedout = intent.hasExtra("qacaction");
					boolean qacinit = intent.hasExtra("qacinit");
					boolean present = false;
					boolean schedule = false;

					int[] widgetList = new int[0];

					try {
						widgetList = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
					} catch (Throwable error) {
						error.printStackTrace();
					}
					if (widgetList == null) {
						widgetList = new int[0];
					}

					// An own alarm with no known ids restores them from the stored prefs, but only
					// before the first system broadcast. If nothing is restored, the service is
					// stopped, the listed ids lose their present mark and handling ends here.
					if (own && (getWidgetIds().length == 0)) {
						boolean startIds = false;
						if (!(ready)) {
							HashMap registeredWidgets = WidgetPrefs.loadPresentWidgets(context);
							if (registeredWidgets.size() > 0) {
								startIds = true;
								widgetIds.clear();
								widgetIds.putAll(registeredWidgets);
							}
						}

						if (!(startIds)) {
							stopUpdateService(context);
							for (int currentId : widgetList) {
								if (WidgetPrefs.isWidgetPresent(context, currentId)) {
									WidgetPrefs.removeWidgetPresent(context, currentId);
								}
							}

							super.onReceive(context, intent);
							return;
						}
					}

					// A system broadcast sets ready and adds only the ids already marked present.
					if (!(own)) {
						ready = true;
						for (int currentId : widgetList) {
							if (WidgetPrefs.isWidgetPresent(context, currentId)) {
								present = true;
								widgetIds.put("" + currentId, true);
							}
						}
					}

					if (qacinit) {
						for (int currentId : widgetList) {
							// Id 0 is skipped, matching onUpdate, which never draws it.
							if ((currentId != 0)) {
								WidgetPrefs.setWidgetPresent(context, currentId);
								widgetIds.put("" + currentId, true);
							}
						}

						if (Preferences.getWidgetDelay() == -1) {
							try {
								Thread t = new Thread(new OptionsLauncher(this, context));
								t.setPriority(Thread.MIN_PRIORITY);
								t.start();
							} catch (Throwable error) {
								error.printStackTrace();
							}
						}
					}

					// Example with waitLimit 3: the first two firings send TIMEOUT to the service.
					// The third resets the count, sets schedule and clears waiter, so
					// scheduleUpdate arms a one-minute alarm.
					if (waiter) {
						waitCount++;
						if (waitCount >= waitLimit) {
							waitCount = 0;
							schedule = true;
							waiter = false;
						} else {
							sendTimeout(context);
						}
					} else if (updated) {
						cancelWaiter(context);

						expired = false;
						cacheSize = -1;
						freeSpace = -1;

						if (intent.hasExtra("expired")) {
							expired = intent.getBooleanExtra("expired", expired);
						}

						if (intent.hasExtra("cache")) {
							cacheSize = intent.getLongExtra("cache", cacheSize);
						}

						if (intent.hasExtra("free")) {
							freeSpace = intent.getLongExtra("free", freeSpace);
						}

					}

					// The qacaction extra cancels both alarms; the trigger branch below then
					// restarts the service and re-arms the waiter.
					if (timedout) {
						cancelWaiter(context);
						cancelUpdateAlarm(context);
					}

					if (updated || schedule) {
						scheduleUpdate(context, schedule);
					} else if (present || qacinit || waiter || updateNow || timedout) {
						cancelUpdateAlarm(context);
						startUpdateService(context, own);
						scheduleWaiter(context);
					}

					// Only these broadcasts reach the base class and so onUpdate; own alarms
					// carrying no new data do not redraw.
					if (updated || (! own) || qacinit) {
						super.onReceive(context, intent);
					}
				}
			} else {
				super.onReceive(context, intent);
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// initialized is static, so preferences are reloaded once per process, not on every
		// update.
		if (!(initialized)) {
			Preferences.loadPreferences(context); // reload preferences
			initialized = true;
		}

		for (int currentId : appWidgetIds) {

			// Ids with no provider info, or id 0, are dropped from the map and not drawn.
			if (appWidgetManager.getAppWidgetInfo(currentId) != null) {

				if (currentId != 0) {

					// The stored present mark decides whether buildViews shows sizes or the
					// activation prompt.
					boolean present = WidgetPrefs.isWidgetPresent(context.getApplicationContext(), currentId);

					if (!(present)) {
						widgetIds.remove("" + currentId); // remove just in case
					}

					// update the content & attach a listener
					appWidgetManager.updateAppWidget(currentId, buildViews(context, present, currentId));

				} else {
					widgetIds.remove("" + currentId); // remove just in case
				}
			} else {
				widgetIds.remove("" + currentId); // remove just in case
			}

		}

	}

}

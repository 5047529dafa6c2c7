package com.norbedor.qac.notif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.CacheCleaner;

/**
 * Starts the notification, scheduler and traffic services on boot or when this package is
 * replaced. Adds, removals and replacements of other packages call enablePrefs.
 */
public class StartupIntentReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			// A broadcast without an action is handled as boot completed.
			action = Intent.ACTION_BOOT_COMPLETED;
		}
		boolean launch = false;
		// True unless the broadcast names this application's own package
		boolean otherPackage = true;
		if (intent.getData() != null) {
			if (intent.getData().getSchemeSpecificPart() != null) {
				String name = intent.getData().getSchemeSpecificPart();
				otherPackage = !name.equals("com.norbedor.qac");
			}
		}
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			launch = true;
		}
		else {
			if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
				// A replace broadcast without data also launches.
				if (intent.getData() == null) {
					launch = true;
				}
				else if (intent.getData().getSchemeSpecificPart() != null) {
					String name = intent.getData().getSchemeSpecificPart();
					if (name.equals("com.norbedor.qac")) {
						launch = true;
					}
				}
				if (otherPackage) {
					try {
						CacheCleaner.enablePrefs(context);
					} catch (Throwable t) {
					}
				}
			}
			else {
				if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
					if (otherPackage) {
						try {
							CacheCleaner.enablePrefs(context);
						} catch (Throwable t) {
						}
					}
				}
				else {
					if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
						if (otherPackage) {
							try {
								CacheCleaner.enablePrefs(context);
							} catch (Throwable t) {
							}
						}
					}
				}
			}
		}
		if (launch) {
			Intent trafficIntent = new Intent();
			trafficIntent.setAction("com.norbedor.qac.traffic.TrafficService");
			trafficIntent.setPackage("com.norbedor.qac");
			Intent notifIntent = new Intent();
			notifIntent.setAction("com.norbedor.qac.notif.NotifService");
			notifIntent.setPackage("com.norbedor.qac");
			// The same bundle with START=true goes to the notification and scheduler services. The
			// traffic service gets no extras.
			Bundle bundle = new Bundle();
			bundle.putBoolean("START", true);
			notifIntent.putExtras(bundle);
			Intent schedulerIntent = new Intent();
			schedulerIntent.setAction("com.norbedor.qac.scheduler.SchedulerService");
			schedulerIntent.setPackage("com.norbedor.qac");
			schedulerIntent.putExtras(bundle);
			context.startService(notifIntent);
			context.startService(schedulerIntent);
			context.startService(trafficIntent);
		}
	}
}

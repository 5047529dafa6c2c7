/*
 * Runs a background service that, when the traffic-monitor preference is on and the platform is
 * SDK 8 or later, starts two worker threads and publishes its state through static flags. The
 * flags and the shared lock are static, so the workers and any caller read the same values without
 * holding the service. stopTraffic clears running and wakes every thread waiting on the lock.
 * runTraffic lets outside code trigger a cache save on a given service.
 */
package com.norbedor.qac.traffic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.norbedor.qac.Preferences;

import unnamed.TrafficCache;
import unnamed.TrafficLoop;
import unnamed.TrafficServiceBinder;
import unnamed.TrafficPollTask;
import unnamed.TrafficStore;

public class TrafficService extends Service {

	/**
	 * Static so the worker threads and other callers all see one running state; only onStart sets
	 * it true and stopTraffic clears it.
	 */
	private static boolean running = false;
	private static boolean rxEnabled = false;
	private static boolean txEnabled = false;

	/**
	 * Handed out through getLock so workers can wait on it; stopTraffic notifies it.
	 */
	private static Object lock = new Object();

	private final IBinder binder = new TrafficServiceBinder(this);
	private Thread trafficThread;
	private Thread statsThread;

	public static void runTraffic(TrafficService service) {
		service.collectStats();
	}

	/**
	 * Below SDK 8 this always reports false without asking TrafficCache.
	 */
	public static boolean isSupported() {
		if (Preferences.isSdkAtLeast8()) {
			return TrafficCache.isSupported();
		} else {
			return false;
		}
	}

	public static boolean setRxEnabled(boolean enabled) {
		rxEnabled = enabled;
		return enabled;
	}

	public static boolean isRunning() {
		return running;
	}

	public static boolean setTxEnabled(boolean enabled) {
		txEnabled = enabled;
		return enabled;
	}

	private void stopTraffic() {
		// running is cleared before notifyAll so a woken thread already sees the stop when it
		// rechecks the flag.
		running = false;
		synchronized (lock) {
			try {
				lock.notifyAll();
			} catch (Throwable error) {

			}
		}
	}

	public static Object getLock() {
		return lock;
	}

	/**
	 * A failing save is printed and swallowed, so the calling thread keeps going.
	 */
	private void collectStats() {
		try {
			TrafficCache.saveCache();
		} catch (Throwable error) {
			error.printStackTrace();
		}
	}

	public static boolean isRxEnabled() {
		return rxEnabled;
	}

	public static boolean isTxEnabled() {
		return txEnabled;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		TrafficStore.initialize(this, false, true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTraffic();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Preferences.loadPreferences(this);
		if (!(Preferences.isUseTrafficMonitor())) {
			// With monitoring off, any running threads are told to stop and the service ends
			// itself.
			stopTraffic();
			stopSelf();
		} else {
			if (Preferences.isSdkAtLeast8()) {
				// A Thread can be started only once, so the running guard keeps a repeated onStart
				// from starting the threads twice, and a start after a stop gets new ones.
				if (!running) {
					// The flags are set only after the cache check passes, so a failed check
					// leaves running false and a later onStart can try again.
					if (TrafficCache.loadAndCheck()) {
						running = true;
						rxEnabled = true;
						txEnabled = true;
						statsThread = new Thread(new TrafficLoop(this));
						trafficThread = new Thread(new TrafficPollTask(this));
						statsThread.start();
						trafficThread.start();
					} else {
						Log.w("qac", "Traffic stats not supported on this device");
					}
				}
			} else {
				Log.w("qac", "Traffic stats not supported on versions < 8");
			}
		}
	}

}

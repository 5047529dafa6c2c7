package unnamed;

import android.content.Context;

public class CacheManager {
    private static TimeoutTimer service;

    /**
     * Replaces any running timer with a new one and starts it.
     */
    public static void start(Context context) {
        // Stop the timer if it is already running
        stop();

        service = new TimeoutTimer(context);
        service.start();
    }

    /**
     * Stops and releases the current timer, if any.
     */
    public static void stop() {
        if (service != null) {
            try {
                service.stop();
            } catch (Throwable e) {
            }
            // Cleared even if stop threw, so start always builds a fresh timer.
            service = null;
        }
    }
}

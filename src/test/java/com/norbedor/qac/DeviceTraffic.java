/*
 * Replaces android.net.TrafficStats for tests that name it in @Config: the device totals and every
 * uid's counters return the same two static values, so setting rx or tx moves all of them at once.
 */
package com.norbedor.qac;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's traffic counters, which Robolectric reports as unsupported: a test sets them.
 */
@Implements(android.net.TrafficStats.class)
public class DeviceTraffic {

    /**
     * Static, so a change lasts beyond the test that made it unless that test sets it back.
     */
    public static long rx = 4000, tx = 1000;

    @Implementation
    protected static long getTotalRxBytes() {
        return rx;
    }

    @Implementation
    protected static long getTotalTxBytes() {
        return tx;
    }

    @Implementation
    protected static long getUidRxBytes(int uid) {
        // The uid is ignored: every app reports the device-wide value.
        return rx;
    }

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return tx;
    }
}

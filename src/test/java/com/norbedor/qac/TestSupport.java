package com.norbedor.qac;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.os.Parcel;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests share: the main looper, waits in real time, apps installed in
 * Robolectric's package manager and the platform's size answers.
 */
final class TestSupport {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Robolectric's clock is the looper's, so real time is counted in waits. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        Object lock = new Object();
        for (int i = 0; i < 750 && !done.call(); i++) {
            synchronized (lock) {
                lock.wait(20);
            }
            idle();
        }
        assertTrue("in time", done.call());
    }

    /** Installs an app; its uid is 10000 and its number of installs so far. */
    static void install(String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = 10000 + RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0).size();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.dataDir = "/data/data/" + pkg;
        info.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The parcel in which the platform answers a size request, as StatsObserver reads it. */
    static Parcel stats(String pkg, long cache) {
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cache;
        stats.dataSize = 1000;
        stats.codeSize = 2000;
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("android.content.pm.IPackageStatsObserver");
        parcel.writeInt(1);
        stats.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        parcel.setDataPosition(0);
        return parcel;
    }

    /** The live threads that have the given name, or that run a method of the named class. */
    static int threads(String name) {
        int count = 0;
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean match = thread.getKey().getName().equals(name);
            for (StackTraceElement frame : thread.getValue()) match |= frame.getClassName().equals(name);
            count += match && thread.getKey().isAlive() ? 1 : 0;
        }
        return count;
    }

    /** The list workers wait on a queue that nothing fills here; end their loops. */
    static void stopListWorkers() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("QueueWorkerThread")) {
                java.lang.reflect.Field running = thread.getClass().getDeclaredField("running");
                running.setAccessible(true);
                running.set(thread, false);
            }
        }
    }
}

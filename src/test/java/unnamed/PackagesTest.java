/*
 * Calls the two kill strategies, the size observer and the icon builder directly and checks the
 * effects Robolectric's shadows record. The size test sends a platform-style stats callback
 * through QuickAppInvocationHandler's proxy to check that it reaches StatsObserver and puts the
 * entry on the scan queue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageStats;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.norbedor.qac.QuickAppIInterface;
import com.norbedor.qac.QuickAppInvocationHandler;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The two kill strategies, called as CleanerFactory's caller calls them (the factory picks them by
 * hidden names): each stops the package through the ActivityManager and kills its processes.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    @Test
    public void forceAndRestartStrategiesStopThePackageAndKillItsProcesses() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The force strategy force-stops the package and kills pid 4321.
        new ForceKillStrategy().filterProcesses(am, "com.example.big", Arrays.asList(4321));
        assertTrue(shadowOf(am).isPackageForceStopped("com.example.big"));
        assertTrue(ShadowProcess.wasKilled(4321));

        // The restart strategy asks to kill the package's background processes, recorded by the
        // shadow, and kills pid 4322.
        new RestartKillStrategy().filterProcesses(am, "com.example.small", Arrays.asList(4322));
        assertEquals("com.example.small", shadowOf(am).getBackgroundPackage());
        assertTrue(ShadowProcess.wasKilled(4322));
    }

    @Test
    public void aSizeAnswerReachesTheScanQueueThroughTheObserverProxy() {
        LinkedBlockingQueue queue = new LinkedBlockingQueue();
        AppEntry entry = new AppEntry(null, "Big App", "com.example.big");
        // The proxy exposes the observer through QuickAppIInterface, the interface the callback is
        // made on.
        Object proxy = QuickAppInvocationHandler.newProxy(new StatsObserver(queue, entry, RuntimeEnvironment.getApplication()), QuickAppIInterface.class);
        PackageStats stats = new PackageStats("com.example.big");
        stats.cacheSize = 2048;
        ((QuickAppIInterface) proxy).onGetStatsCompleted(stats, true);
        // poll returns at once, null if nothing was queued, so the call at 617 must finish its
        // work before returning.
        assertEquals(entry, queue.poll());
        // The cache size of 2048 becomes the entry's size.
        assertEquals(2048, entry.getSize());
    }

    @Test
    public void anAppThatCanMoveGetsItsBadgeAlone() {
        // Only the storage target is set, to TO_SD, with every flag false, so the only mark drawn
        // on the icon is the move-to-SD badge named in the bitmap's description.
        BitmapDrawable icon = (BitmapDrawable) IconLoader.buildIcon(RuntimeEnvironment.getApplication(), new ColorDrawable(0xff0000ff), false, false, false, false, StorageTarget.TO_SD, false);
        assertTrue(shadowOf(icon.getBitmap()).getDescription(), shadowOf(icon.getBitmap()).getDescription().contains("movetosd"));
    }
}

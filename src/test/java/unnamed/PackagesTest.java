package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Arrays;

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
        new ForceKillStrategy().filterProcesses(am, "com.example.big", Arrays.asList(4321));
        assertTrue(shadowOf(am).isPackageForceStopped("com.example.big"));
        assertTrue(ShadowProcess.wasKilled(4321));

        new RestartKillStrategy().filterProcesses(am, "com.example.small", Arrays.asList(4322));
        assertEquals("com.example.small", shadowOf(am).getBackgroundPackage());
        assertTrue(ShadowProcess.wasKilled(4322));
    }
}

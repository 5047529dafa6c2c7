package unnamed;

import android.app.ActivityManager;

import java.util.Iterator;
import java.util.List;

/**
 * Force-stops the package, kills its background processes, restarts it and kills the given
 * processes (pids).
 */
public class ForceKillStrategy implements ProcessFilter {
	
	/**
	 * A concrete ProcessFilter.filterProcesses() override which calls forceStopPackage() through reflection,
	 * kills the package's background processes with killBackgroundProcesses(), calls restartPackage()
	 * through reflection and attempts to kill the given processes (pids).
	 */
	@Override
	public void filterProcesses(final ActivityManager aManager, String aPackageName, List aPids) {
		try {
 			// forceStopPackage is not public API; any failure, including a missing permission, is
 			// ignored and the later steps still run.
 			ActivityManager.class.getDeclaredMethod("forceStopPackage", String.class).invoke(aManager, aPackageName);
		} catch (Throwable t) {
		}
	 	// Not wrapped: a SecurityException here ends the method before restartPackage and the pid
	 	// kills.
	 	aManager.killBackgroundProcesses(aPackageName);
		try {
 			ActivityManager.class.getDeclaredMethod("restartPackage", String.class).invoke(aManager, aPackageName);
		} catch (Throwable t) {
		}
		if (aPids != null) {
			for (Iterator iter = aPids.iterator(); iter.hasNext();) {
				// Elements must be Integers, or the cast throws outside the try.
				int pid = ((Integer) iter.next()).intValue();
				try {
					android.os.Process.killProcess(pid);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

}

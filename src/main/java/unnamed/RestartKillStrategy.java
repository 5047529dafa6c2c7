package unnamed;

import android.app.ActivityManager;

import java.util.List;

/**
 * A concrete implementation of ProcessFilter interface which restarts the package and
 * kills the given processes.
 */
public class RestartKillStrategy implements ProcessFilter {

    /**
	 * A concrete ProcessFilter.filterProcesses() override which uses restartPackage() for given packages
	 * and attempts to kill given processes (pids).
	 */
    @Override
    public void filterProcesses(final ActivityManager aManager, String aPackageName, List aPids) {
        // On newer platform versions restartPackage only kills background processes.
        aManager.restartPackage(aPackageName);
        if (aPids != null) {
            // Elements must be Integers; anything else throws outside the try.
            for (Integer pid : (List<Integer>) aPids) {
				try {
					// A failing kill is logged and the loop moves on to the next pid.
					android.os.Process.killProcess(pid);
				} catch (Throwable t) {
					t.printStackTrace();
				}
            }
        }
    }
}

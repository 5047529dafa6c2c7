/*
 * Contract for filling a result list from the activity manager for one package name.
 */
package unnamed;

import android.app.ActivityManager;

import java.util.List;

public interface ProcessFilter
{
	
	void filterProcesses(final ActivityManager activityManager, final String packageName, List result);

}

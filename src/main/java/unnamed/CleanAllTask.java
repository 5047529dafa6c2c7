/*
 * Resets an entry's traffic counters, then reloads and redraws the QuickAppCleanAll list. With
 * reset set, only the counter pair for the current display mode is zeroed (1 total, 2 snapshot, 3
 * start); otherwise the entry gets a fresh TrafficStats.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

public class CleanAllTask implements Runnable
{
	final QuickAppCleanAll all;
	final boolean reset;
	final AppEntry item;
	
	
	public CleanAllTask(final QuickAppCleanAll parent, final boolean r, final AppEntry data)
	{
		all = parent;
		reset = r;
		item = data;
	}

	@Override
	public void run()
	{
		try
		{
			if (reset)
			{
				// reset only the counters of the current display mode
				TrafficStats stats = item.getDetails();
				// Any other display mode zeroes nothing, but the list is still reloaded and
				// redrawn.
				switch (Preferences.getTrafficMonitorDisplay())
				{
				case 1:
					stats.rxTotal = 0;
					stats.txTotal = 0;
					break;
					
				case 2:
					stats.rxSnapshot = 0;
					stats.txSnapshot = 0;
					break;
					
				case 3:
					stats.rxStart = 0;
					stats.txStart = 0;
					break;
				}
			}
			else
			{
				item.setDetails(new TrafficStats());
			}
	    	// Reloading comes before the redraw so the view shows the changed counters.
	    	QuickAppCleanAll.reloadItems(all);
	    	QuickAppCleanAll.refreshView(all);
		}
		catch (final Throwable e)
		{
			e.printStackTrace();
		}
	}
	
}

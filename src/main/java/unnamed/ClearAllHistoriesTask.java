/*
 * Reloads everything in QuickAppCleanAll, then posts a CleanScanStarter to the main thread 400 ms
 * later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

public class ClearAllHistoriesTask implements Runnable
{
	final QuickAppCleanAll all;
	
	
	public ClearAllHistoriesTask(final QuickAppCleanAll parent)
	{
		all = parent;
	}
	
	
	@Override
	public void run()
	{
    	QuickAppCleanAll.reloadAll(all);
    	new Handler(Looper.getMainLooper()).postDelayed(new CleanScanStarter(this), 400L);
	}
	
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

public class RefreshTask2 implements Runnable
{
	final QuickAppCleanAll all;
	
	
	public RefreshTask2(final QuickAppCleanAll parent)
	{
		all = parent;
	}
	
	
	@Override
	public void run()
	{
    	QuickAppCleanAll.reloadAll(all);
    	// The scan starts 400 ms after the reload, on the main thread.
    	new Handler(Looper.getMainLooper()).postDelayed(new CleanScanStarter(this), 400L);
	}
	
}

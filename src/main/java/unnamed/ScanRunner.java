/*
 * Refreshes the QuickAppClean app list when run, printing and swallowing any error.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

public class ScanRunner implements Runnable
{
	final QuickAppClean cleaner;
	
	
	public ScanRunner(final QuickAppClean parent)
	{
		cleaner = parent;
	}
	
	
	@Override
	public void run()
	{
		try
		{
			QuickAppClean.refreshList(cleaner);
		}
		catch (final Throwable e)
		{
			e.printStackTrace();
		}
	}

}

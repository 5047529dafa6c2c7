package unnamed;

import com.norbedor.qac.QuickAppClean;

public class CacheCleanRunnable
  	implements Runnable
{
	final QuickAppClean cleaner;

	public CacheCleanRunnable(QuickAppClean cleaner) {
		this.cleaner=cleaner;
	}
	
	@Override
	public void run() {
		try {
			QuickAppClean.refreshList(cleaner);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}

/*
 * Marks the owner busy, then scans the entry's source cleaner with a null callback; for
 * MmsHistoryCleaner, that null means asking for confirmation first. Errors are only printed.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class EntrySourceCleanRunnable implements Runnable {
	final QuickAppCleanAll owner;
	final AppEntry item;
	
	
	public EntrySourceCleanRunnable(QuickAppCleanAll owner, AppEntry item) {
		this.owner = owner;
		this.item = item;
	}


	@Override
	public void run() {
		try{
			QuickAppCleanAll.setBusy(owner, true);
			ScanProvider cleaner = item.getSource();
			cleaner.scan(owner, null);
		}catch(Throwable th){
			th.printStackTrace();
		}
		
	}

}

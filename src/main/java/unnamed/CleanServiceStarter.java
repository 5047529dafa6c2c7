/*
 * Runnable that starts a service on the given QuickAppClean with an Intent. The Intent's action
 * comes from StorageCleaner.decodeString applied to a fixed string. Any failure while building or
 * starting the Intent is swallowed silently.
 */
package unnamed;

import android.content.Intent;

import com.norbedor.qac.QuickAppClean;

public class CleanServiceStarter implements Runnable {

	final QuickAppClean cleaner;
	
	public CleanServiceStarter(QuickAppClean cleaner) {
		super();
		this.cleaner = cleaner;
	}

	@Override
	public void run() {
		try {
			Intent intent = new Intent();
			intent.setAction(StorageCleaner.decodeString("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"));
			cleaner.startService(intent);
		} catch (Throwable t) {}		
	}

}

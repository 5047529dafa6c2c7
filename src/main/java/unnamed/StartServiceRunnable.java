/*
 * Starts a service from the stored activity with an action decoded by StorageCleaner.decodeString.
 * The encoded string is the same one WidgetService.onCreate starts. Any failure is swallowed.
 */
package unnamed;

import android.content.Intent;

import com.norbedor.qac.QuickAppCleanAll;

public class StartServiceRunnable implements Runnable {
	
	final QuickAppCleanAll all;
	
	public StartServiceRunnable(QuickAppCleanAll all){
		this.all=all;
	}
	
	@Override
	public void run(){
		try{
			Intent intent=new Intent();
			intent.setAction(StorageCleaner.decodeString("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"));
			all.startService(intent);
		}catch(Throwable t){};
	}
	
}

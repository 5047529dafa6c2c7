/*
 * Delivers the coordinator's results and failed package names, as an array, to its callback if one
 * is still set, then quits the current thread's looper.
 */
package unnamed;

import android.os.Looper;

class FlushRunnable implements Runnable {
	
	final CleanupCoordinator sender;
	
	FlushRunnable(CleanupCoordinator sender){
		super();
		this.sender=sender;
	}
	
	@Override
	public void run(){
		if(sender.callback!=null){
			try{
				sender.callback.onResult(sender.results, (String[])sender.failedPackages.toArray(new String[sender.failedPackages.size()]));
			}catch(Throwable t){
				t.printStackTrace();
			}
			// Cleared even when onResult threw, so a result is delivered at most once.
			sender.callback=null;
		}
		// The timeout's thread has no more work.
		Looper.myLooper().quit();
	}
}

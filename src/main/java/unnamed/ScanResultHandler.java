/*
 * Applies scan results on the activity, refreshing the clean output first. An empty results array
 * counts as a timeout: a toast is shown and the timed-out flag is set. Otherwise it records the
 * clean, empties the pending apps and shows the result, passing true as the last argument only
 * when there is more than one result.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.QuickAppCleanAll;

public class ScanResultHandler implements Runnable {
	
	final QuickAppCleanAll all;
	final Object[] results;
	
	public ScanResultHandler(QuickAppCleanAll all, Object[] results){
		this.all=all;
		this.results=results;
	}
	
	@Override
	public void run(){
		QuickAppCleanAll.updateCleanOutput(all);
		if(results.length==0){
			Toast.makeText(all, "Time out, try again...", Toast.LENGTH_SHORT).show();
			QuickAppCleanAll.setTimedOut(all,true);
		}else{		
			QuickAppCleanAll.recordCleaned(all);
			QuickAppCleanAll.getPendingApps(all).clear();
			QuickAppCleanAll.showCleanResult(all, false, (results.length>1));
		}
	}
	
}

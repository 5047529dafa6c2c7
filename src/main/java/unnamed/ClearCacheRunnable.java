package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class ClearCacheRunnable implements Runnable {
	
	final QuickAppCleanAll all;
	
	public ClearCacheRunnable(QuickAppCleanAll all){
		this.all=all;
	}
	
	@Override
	public void run(){
		try{
			// Only kills processes; any failure is ignored.
			QuickAppCleanAll.killProcesses(all);
		}catch(Throwable t){};
	}

}

/*
 * Runnable that calls QuickAppCleanAll.killProcesses for the stored activity and swallows any
 * error.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class KillProcessesRunnable implements Runnable {
	
	final QuickAppCleanAll all;
	
	public KillProcessesRunnable(QuickAppCleanAll all){
		this.all=all;
	}
	
	@Override
	public void run(){
		try{
			QuickAppCleanAll.killProcesses(all);
		}catch(Throwable t){};
	}

}

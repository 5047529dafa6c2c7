package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

public class DeferredClearTask implements Runnable {
	final QuickAppCleanAll owner;
	final AppEntry task;
	

	public DeferredClearTask(QuickAppCleanAll qc, AppEntry task) {
		owner = qc;
		this.task = task;
	}
	
	@Override
	public void run() {
		// Runs the clearing of this one entry whenever the task is posted.
		owner.clearEntry(task);
	}

}

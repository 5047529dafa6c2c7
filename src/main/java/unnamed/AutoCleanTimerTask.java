/*
 * Timer task that, each time the timer fires, calls runAutoClean on the activity given at
 * construction.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

import java.util.TimerTask;

public class AutoCleanTimerTask extends TimerTask {


	final QuickAppCleanAll activity;


	public AutoCleanTimerTask(QuickAppCleanAll activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void run() {
		activity.runAutoClean();
	}

}

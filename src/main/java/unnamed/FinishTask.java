/*
 * Runnable that finishes the given activity when run and swallows any Throwable that finish()
 * throws.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

public class FinishTask implements Runnable {


	final QuickAppClean activity;


	public FinishTask(QuickAppClean activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void run() {
		try {activity.finish();}catch(Throwable e) {}
	}

}

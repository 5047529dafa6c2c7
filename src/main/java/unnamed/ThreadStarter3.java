package unnamed;

import com.norbedor.qac.QuickAppClean;

public class ThreadStarter3 implements Runnable {

	final QuickAppClean cleaner;
	
	public ThreadStarter3(QuickAppClean cl) {
		super();
		this.cleaner = cl;
	}

	/**
	 * Starts the icon animation on the calling thread.
	 */
	public void run() {
		cleaner.iconAnimation.start();
	}

}

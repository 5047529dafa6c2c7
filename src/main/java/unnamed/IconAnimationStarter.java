/*
 * Runnable that starts the iconAnimation held by the given QuickAppClean when run.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

public class IconAnimationStarter implements Runnable {

	final QuickAppClean cleaner;
	
	public IconAnimationStarter(QuickAppClean cl) {
		super();
		this.cleaner = cl;
	}

	public void run() {
		cleaner.iconAnimation.start();
	}

}

/*
 * Continues a DelayedCleanTask. Without root, it loads package sizes on a new thread; with root,
 * it posts CleanDelayedTask 400 ms later on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class PostClearTask implements Runnable {
	final DelayedCleanTask owner;

	final public void run() {
		if (!StorageCleaner.isRooted()) {
			new Thread(new PackageSizeLoader(this)).start();
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(new CleanDelayedTask(
					this), 400);
		}

	}

	PostClearTask(DelayedCleanTask owner) {
		this.owner = owner;
	}
}

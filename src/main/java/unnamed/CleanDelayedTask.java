package unnamed;

import com.norbedor.qac.QuickAppClean;

/**
 * The root branch of the clean: lists the entries to clear and runs the su script.
 */
class CleanDelayedTask implements Runnable {
	final PostClearTask owner;

	CleanDelayedTask(PostClearTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		QuickAppClean.startRootClean(owner.owner.cleaner);
	}
}

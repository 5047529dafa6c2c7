package unnamed;

/**
 * Runs the two history passes of the widget's clean on their own thread.
 */
class ClearRequest implements Runnable {
	final ClearFinishedTask parent;

	ClearRequest(ClearFinishedTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		new ClearThread(this).start();
	}
}

package unnamed;

/**
 * Starts the kill of KillAllTask on a worker thread.
 */
class StartThreadRunnable implements Runnable {
	final KillAllTask owner;

	StartThreadRunnable(KillAllTask owner) {
		this.owner = owner;
	}

	public void run() {
		new Thread(new KillAllRunnable(this)).start();
	}
}

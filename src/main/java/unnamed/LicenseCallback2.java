package unnamed;

/**
 * Receives the license verification reply and posts it to the host's handler.
 * A timeout task is scheduled when the callback is created.
 */
class LicenseCallback2 extends BinderProxy {

	final LicenseChecker host;
	final ResponseDispatcher listener;
	
    /** The timeout task to fire if no reply is received within the time limit. */
    private Runnable timeoutTask;
    
	/**
	 * Building the callback arms the 10-second timeout immediately, so create it only when the
	 * request is about to be sent.
	 */
	public LicenseCallback2(LicenseChecker host, ResponseDispatcher listener) {
		this.host = host;
		this.listener = listener;
        timeoutTask = new JobStepTask(this, host);
		scheduleTimeout();
	}
	
    /** Set up a timeout task to be executed if no reply is received within a set time limit. */
    private void scheduleTimeout() {
        // Schedule a new timeout task
        host.handler.postDelayed(timeoutTask, 10000);
    }
	
    /**
     * Must be called before the reply is handled, or the timeout task can still fire.
     */
    final void cancelTimeout() {
        host.handler.removeCallbacks(timeoutTask);
    }

	/**
	 * Posted instead of handled inline, so the reply is processed on the host handler's thread.
	 */
	@Override
	public void verifyLicense(final int responseCode, final String signedData, final String signature) {

		host.handler.post(new NotifyRunnable(this, responseCode, signedData, signature));
	}	
}

package unnamed;

class NotifyRunnable implements Runnable {

    final LicenseCallback2 owner;
    final int resultCode;
    final String label;
    final String detail;

    NotifyRunnable(LicenseCallback2 callback, int result, String label, String detail) {
        this.owner = callback;
        this.resultCode = result;
        this.label = label;
        this.detail = detail;
    }

    public void run() {
        // Acts only while the listener is still in activeRequests, so a result for a finished
        // check is dropped.
        if(this.owner.host.activeRequests.contains(this.owner.listener)) {
            // The timeout is cancelled before verifying; afterwards the request is removed.
            this.owner.cancelTimeout();
            this.owner.listener.registerHandlers();
            this.owner.listener.dispatch(this.owner.host.publicKey, this.resultCode, this.label, this.detail);
            this.owner.host.removeRequest(this.owner.listener);
        }
    }
}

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
        // Acts only while the listener is still in checksInProgress, so a result for a finished
        // check is dropped.
        if(this.owner.host.checksInProgress.contains(this.owner.listener)) {
            // The timeout is cancelled before verifying; afterwards the listener is passed to
            // access$300.
            this.owner.cancelTimeout();
            this.owner.listener.verify(this.owner.host.publicKey, this.resultCode, this.label, this.detail);
            LicenseClient.access$300(this.owner.host, this.owner.listener);
        }
    }
}

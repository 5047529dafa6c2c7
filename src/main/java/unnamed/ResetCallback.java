/*
 * Sets the cleaner's delay to zero first, then passes the status and the server response to its
 * handleResponse.
 */
package unnamed;

class ResetCallback implements EventListener {
    public void onEvent(ProcessCleaner event, LicenseStatus reason, ServerResponse response) {
        event.setDelay(0L);
        event.handleResponse(reason, response);
    }
}

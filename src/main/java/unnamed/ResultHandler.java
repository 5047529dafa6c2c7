/*
 * Event listener that sets freed bytes to zero on the cleaner, then completes it, whatever the
 * status.
 */
package unnamed;

class ResultHandler implements EventListener{

	@Override
	public void onEvent(ProcessCleaner cleaner, LicenseStatus status, ServerResponse response) {
		cleaner.setFreedBytes(0L);
		cleaner.complete();
	}
}

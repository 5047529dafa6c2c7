/*
 * Responds to any event by calling clear() on the given ProcessCleaner, ignoring status and
 * response.
 */
package unnamed;

class ClearCallback implements EventListener {
	@Override
	public void onEvent(ProcessCleaner aCleaner, LicenseStatus aLicenseStatus, ServerResponse aResponse) {
		aCleaner.clear();
	}
}

/*
 * Listener notified with a ProcessCleaner, a LicenseStatus and a ServerResponse together.
 */
package unnamed;

interface EventListener {
    void onEvent(ProcessCleaner metadata, LicenseStatus response, ServerResponse payload);
}

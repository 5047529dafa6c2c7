/*
 * Five outcome values that a license or server check can report.
 */
package unnamed;

public enum LicenseResult {
    DENIED, RETRY, ACCEPTED, SERVER_ERROR, NONE
}

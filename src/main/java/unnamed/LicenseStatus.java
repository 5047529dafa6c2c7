/*
 * Three states: licensed, not licensed, or retry.
 */
package unnamed;

public enum LicenseStatus {
    LICENSED, NOT_LICENSED, RETRY,
}

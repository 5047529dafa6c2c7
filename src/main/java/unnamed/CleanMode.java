/*
 * Three-valued mode flag with constants NONE, CLEAR and CANCEL, in that ordinal order.
 */
package unnamed;

public enum CleanMode {
	NONE, CLEAR, CANCEL
}

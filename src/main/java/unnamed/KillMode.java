/*
 * Enum with three constants, NONE, AUTO and FORCE, for choosing a kill mode.
 */
package unnamed;

public enum KillMode {
    NONE, AUTO, FORCE
}

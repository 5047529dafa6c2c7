/*
 * Throwable subclass with no members beyond a fixed serialVersionUID.
 */
package unnamed;

public class StubThrowable extends Throwable {
    private static final long serialVersionUID = 11313345823534445L;
}

package unnamed;

/**
 * Thrown by StringResolver.translateOrThrow when a stored value cannot be decrypted.
 */
public class DecryptException extends Exception {

	private static final long serialVersionUID = 1L;
}

/*
 * Translates a key; the second method may throw DecryptException.
 */
package unnamed;

public interface StringResolver {

    String translate(String key);

    String translateOrThrow(String key) throws DecryptException;
}

package unnamed;

import android.util.Base64;

/**
 * Base64 of the licence data (the public key and the response signature).
 */
public class Base64Decoder {

    public static byte[] decode(String str) throws CleanException {
        try {
            return Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new CleanException(e.getMessage());
        }
    }
}

package unnamed;

/**
 * Hidden-string keys. The encoded names are not part of this code, so the keys are empty and
 * decode hands its text back as it is; StorageCleaner.decodeString then returns the text
 * undecoded and the callers take their own fallbacks.
 */
public class LookupKeys {

    public static String METHOD_KEY = "";

    public static String packageManagerMethod = METHOD_KEY;

    public static byte[] decode(String str) {
        return str.getBytes();
    }
}

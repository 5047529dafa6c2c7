package unnamed;

import java.util.List;

/**
 * Callback that receives the entries produced by a scan, with optional messages.
 */
public interface ResultCallback {
    /**
     * provider is varargs, so callers may pass no message at all.
     */
    void onResult(List result, String... provider);
}

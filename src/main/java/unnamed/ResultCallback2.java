package unnamed;

/**
 * Callback that receives a single AppEntry per call.
 */
public interface ResultCallback2 {
    void deliver(AppEntry cacheItem);
}

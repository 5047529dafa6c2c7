/*
 * Callback interface through which a single AppEntry is handed to a receiver.
 */
package unnamed;

public interface EntryCallback {
    void deliver(AppEntry cacheItem);
}

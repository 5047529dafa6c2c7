/*
 * Runnable that loads a class through StorageCleaner.loadClass, finds a method on it taking a
 * Context, and calls it with the activity. Any failure, from loading through the call, is
 * swallowed.
 */
package unnamed;

import android.content.Context;

import com.norbedor.qac.QuickAppCleanAll;

public class ReflectionInitTask implements Runnable {
    final QuickAppCleanAll activity;

    public ReflectionInitTask(QuickAppCleanAll activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // invoke gets null as its target, so the method has to be static.
            StorageCleaner.loadClass(
                    "MTE1MTAxMDk5MTEwMTAxMTE0MTAxMTAyMTAxMTE0MDgwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5")
                        .getDeclaredMethod(StorageCleaner
                        .decodeString("MDk3"),
                        Context.class).invoke(null, activity);
        } catch (Throwable t) {
        }
    }
}

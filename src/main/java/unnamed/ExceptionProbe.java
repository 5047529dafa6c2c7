/*
 * Reports to a controller object, found by reflection, when a probed value equals the stored
 * target. Each probe divides 1 by value minus target, which throws ArithmeticException only when
 * the two are equal. The catch then loads a class through StorageCleaner.loadClass, reads a static
 * field named by StorageCleaner.decodeString, and invokes a one-int method on the object that
 * field holds. probe sends value plus one, while probeBackup and probeWithFallback send the
 * target.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ExceptionProbe {
    private int target = -1;

    public ExceptionProbe(int target) {
        this.target = target;
    }

    /**
     * Every reflection failure, such as a missing class, field or method, is swallowed, so a probe
     * returns normally either way.
     */
    private void reportPrimary(int value) {
        try {
            Class controllerClass = StorageCleaner.loadClass("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
            Field instanceField = controllerClass.getDeclaredField(StorageCleaner.decodeString("MTAx"));
            Object controller = instanceField.get(null);
            // The method is looked up on the runtime class of the field's value, not on the loaded
            // class, and takes one primitive int.
            Method sendMethod = controller.getClass().getDeclaredMethod(StorageCleaner.decodeString("MDk4"), Integer.TYPE);
            sendMethod.invoke(controller, value);
        } catch (Throwable e) {
        }
    }

    /**
     * Whatever value is passed, the controller receives the stored target.
     */
    private void reportSecondary(int value) {
        try {
            Class controllerClass = StorageCleaner.loadClass("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
            Field instanceField = controllerClass.getDeclaredField(StorageCleaner.decodeString("MTAx"));
            Object controller = instanceField.get(null);
            Method sendMethod = controller.getClass().getDeclaredMethod(StorageCleaner.decodeString("MDk3"), Integer.TYPE);
            sendMethod.invoke(controller, target);
        } catch (Throwable e) {
        }
    }

    public void probe(int value) {
        try {
            // Example: with target 5, value 5 divides by zero and triggers reportPrimary(6); value
            // 4 computes 1 / -1 and reports nothing.
            int result = 1 / (value - target);
        } catch (Throwable s) {
            reportPrimary(value + 1);
        }
    }

    public void probeBackup(int value) {
        try {
            int result = 1 / (value - target);
        } catch (Throwable s) {
            reportSecondary(value);
        }
    }

    public void probeWithFallback(int value) {
        try {
            // The same equality test as probeBackup, with the reflective call written inline.
            int result = 1 / (value - target);
        } catch (Throwable s) {
            try {
                Class controllerClass = StorageCleaner.loadClass("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
                Field instanceField = controllerClass.getDeclaredField(StorageCleaner.decodeString("MTAx"));
                Object controller = instanceField.get(null);
                Method sendMethod = controller.getClass().getDeclaredMethod(StorageCleaner.decodeString("MDk3"), Integer.TYPE);
                sendMethod.invoke(controller, target);
            } catch (Throwable e) {
            }
        }
    }
}

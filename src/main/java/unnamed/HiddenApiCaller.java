/*
 * Makes three independent reflective calls, each naming its classes, field and method only through
 * encoded strings resolved by StorageCleaner. Each attempt reads a static field from one class,
 * then invokes a no-argument method on that field's value. The method is looked up on a second
 * class. All three attempts use the same field name, method class and method name, and differ only
 * in the first class. Each attempt swallows every throwable, so one failing never stops the next.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class HiddenApiCaller 
	implements Runnable
{
		final TimeoutTimer owner;

	    HiddenApiCaller(TimeoutTimer timertask) {
	        owner = timertask;
	    }

	    @Override
	    public void run() {
	        try {
	        	Field field = StorageCleaner.loadClass("MTEwMDk3MTAxMTA4MDY3MTEyMTEyMDY1MTA3MDk5MTA1MTE3MDgxMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5")
	        				.getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
	            // Allows the read even when the field is not public.
	            field.setAccessible(true);
	            // Passing null works only for a static field; for an instance field the read
	            // throws and this attempt is abandoned.
	            Object target = field.get(null);
	            Method method = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3")
	            				.getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy"));
	            // The empty argument array matches a method that takes no parameters.
	            method.invoke(target, new Object[0]);
	        }
	        catch(Throwable e) {
	        }
	        // Runs whether or not the first attempt succeeded.
	        try {
	        	Field field = StorageCleaner.loadClass("MTA4MTA4MDY1MTEwMDk3MTAxMTA4MDY3MTEyMTEyMDY1MTA3MDk5MTA1MTE3MDgxMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5")
	        			.getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
	            field.setAccessible(true);
	            Object target = field.get(null);
	            Method method = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3")
	            			.getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy"));
	            method.invoke(target, new Object[0]);
	        }
	        catch(Throwable e) {
	        }
	        // Third and last attempt; nothing reports whether any of the three succeeded.
	        try {
	            Field field = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MTE2MTAxMTAzMTAwMTA1MDg3MDQ2MTE2MTAxMTAzMTAwMTA1MTE5MDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5")
	            			.getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
	            field.setAccessible(true);
	            Object target = field.get(null);
	            Method method = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3")
	            			.getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy"));
	            method.invoke(target, new Object[0]);
	        }
	        catch(Throwable e) {
	        }
	    }
}

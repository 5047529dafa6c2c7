/*
 * Loads a class by encoded name and calls its static method, also found by encoded name, that
 * takes a Context, passing the QuickAppClean activity. Any failure, including a missing class or
 * method, is ignored.
 */
package unnamed;

import android.content.Context;

import com.norbedor.qac.QuickAppClean;

import java.lang.reflect.Method;

public class ReflectRunner implements Runnable
{
	final QuickAppClean cleaner;
	
	
	public ReflectRunner(final QuickAppClean parent)
	{
		cleaner = parent;
	}


	@Override
	public void run() {
		try
		{
			Class l = StorageCleaner.loadClass("MTE1MTAxMDk5MTEwMTAxMTE0MTAxMTAyMTAxMTE0MDgwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
	        Method method = l.getDeclaredMethod(StorageCleaner.decodeString("MDk3"), Context.class);
	        method.invoke(null, cleaner);
		}
		catch (final Throwable e)
		{
			;
		}
	}

}

/*
 * Run on a worker thread, it refreshes the widget activity's available space. It then calls a
 * PackageManager method found by reflection, passing the cleanable storage amount and an observer
 * proxied through a loaded interface that reports back to the activity. If the lookup or the call
 * fails, it deletes the sim file and reports 0 freed to the activity.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.norbedor.qac.widget.WidgetActivity;

import java.lang.reflect.Method;

class PackageRegistrar implements Runnable
{
	final WidgetDialogTask host;
	
	
	PackageRegistrar(final WidgetDialogTask parent)
	{
		host = parent;
	}

	@Override
	public void run()
	{
        // Gives this thread a Looper so code run here can create handlers; Looper.prepare throws
        // if the thread already has one.
        Looper.prepare();

        WidgetActivity.refreshAvailableSpace(host.activity);
        
    	PackageManager packageManager = host.activity.getPackageManager();
    	try
	    {
    		// the method is looked up by reflection, with an observer proxied through the loaded interface
    		Class l = StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MDk3MTE2MDk3MDY4MTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
    		// The method takes a long and an instance of the loaded interface, which
    		// ReflectionProxyHandler builds around a PackageDataObserverStub.
    		Method method = packageManager.getClass().getMethod(StorageCleaner.decodeString("MTIxMTAyMTA1MTE2MTExMDc4MTAwMTEwMDY1MTAxMTAzMDk3MTE0MTExMTE2MDgzMTAxMTAxMTE0MTAy"), new Class[] {long.class, l});
    		PackageDataObserverStub observer = new PackageDataObserverStub(host.activity);
    		method.invoke(packageManager, new Object[]{StorageCleaner.getCleanableStorage(host.activity), ReflectionProxyHandler.newProxy(observer, l)});
	    }
    	catch (final Throwable e)
	    {
    		StorageCleaner.deleteSimFile(host.activity);
    		host.activity.onFreed(0L);
    		e.printStackTrace();
	    }
        
	}

}

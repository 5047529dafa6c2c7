package unnamed;

import android.content.pm.PackageManager;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Runnable qui appelle par réflexion une méthode du PackageManager
 * avec un observateur en proxy.
 */
 class PackageStatsFetcher implements Runnable {
	
	final SchedulerUpdateTask owner;
	
	PackageStatsFetcher(SchedulerUpdateTask owner){
		this.owner=owner;
	}

	
	@Override
	public void run(){
		// prepare throws if a looper already exists, so each run needs a thread of its own.
		Looper.prepare(); // need a looper for callback!
		PackageManager packageManager=owner.service.getPackageManager();
		try{
			// The argument types must match the method exactly, or getMethod throws and the catch
			// below runs.
			Class[] typeArgs=new Class[2];
			typeArgs[0]=Long.TYPE;
			typeArgs[1]=StorageCleaner.loadClass("MTE0MTAxMTE4MTE0MTAxMTE1MDk4MDc5MDk3MTE2MDk3MDY4MTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
			Method getPkgSizeInfo=
				packageManager.getClass().getMethod(
						StorageCleaner.decodeString("MTIxMTAyMTA1MTE2MTExMDc4MTAwMTEwMDY1MTAxMTAzMDk3MTE0MTExMTE2MDgzMTAxMTAxMTE0MTAy"), 
						typeArgs);
			PackageDataObserverStub obs=new PackageDataObserverStub(owner.service);
			Object[] invokeArgs=new Object[2];
			invokeArgs[0]=StorageCleaner.getCleanableStorage(owner.service);
			// The proxy implements the loaded callback type and forwards its calls to obs.
			invokeArgs[1]=ReflectionProxyHandler.newProxy(obs, typeArgs[1]);
			getPkgSizeInfo.invoke(packageManager, invokeArgs);
		}catch(Throwable t){
			// On any failure the file is deleted and 0 is reported as freed.
			StorageCleaner.deleteSimFile(owner.service);
			owner.service.onFreed(0L);
			t.printStackTrace();
		}
	}
}

package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder stub for the IPackageDataObserver interface, letting a system call report that a
 * package's data removal finished. Transaction 1 unmarshals a package name and a success int and
 * calls onRemoveCompleted, which only notifies the CleanupListener; the package name and the
 * success flag are not passed on.
 */
public class PackageDataObserverStub extends Binder implements PackageDataObserver {
	private static String descriptor = "android.content.pm.IPackageDataObserver";
	private CleanupListener observer;
	
	public PackageDataObserverStub(CleanupListener observer)
	{
	      this.observer = observer;
	}
	
	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) {
		// With a null observer the completion is dropped silently.
		if(observer != null) {
			observer.onCleanupCompleted();
		}
	}

	@Override
	public IBinder asBinder
	() {
		return this;
	}
	
	/**
	 * Returns true for transaction 1 and for the interface query, and passes other codes to
	 * Binder. A descriptor mismatch or parcel error is caught and printed, and false is returned.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)  {
		boolean success = false;	
		try {
			switch (code) {
			case 1:
				data.enforceInterface(descriptor);
				String pkg = data.readString();
				boolean finished = data.readInt() != 0;
				onRemoveCompleted(pkg, finished);
				success = true;
				break;
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(descriptor);
				success = true;
				break;
			default:
				success = super.onTransact(code, data, reply, flags);
			}
		}
		catch(Exception ex) {
		  ex.printStackTrace();
		}
		return success;
	}

}

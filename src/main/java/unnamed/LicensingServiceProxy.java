/*
 * Client-side binder proxy for the licensing service. checkLicense writes its arguments into a
 * Parcel in a fixed order and sends them as a one-way transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;

class LicensingServiceProxy implements ILicensingService {

	private IBinder remote;

	LicensingServiceProxy(IBinder aRemote) {
		remote = aRemote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void checkLicense(long nonce, String aPackageName,
			ILicenseResultListener aListener) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		try {
			// The token and the order nonce, package name, listener must match what the service
			// side reads.
			parcel.writeInterfaceToken("com.android.vending.licensing.ILicensingService");
			parcel.writeLong(nonce);
			parcel.writeString(aPackageName);
			parcel.writeStrongBinder((aListener != null) ? aListener
					.asBinder() : null);
			// FLAG_ONEWAY sends the call without waiting, which is why no reply Parcel is passed;
			// the answer comes back through the listener.
			remote.transact(1,
					parcel, null, IBinder.FLAG_ONEWAY);
		} finally {
			// Recycled in finally so the Parcel is returned to the pool even if transact throws.
			parcel.recycle();
		}
	}

}

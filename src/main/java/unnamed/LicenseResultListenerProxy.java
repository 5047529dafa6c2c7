/*
 * Client end of the license result listener. verifyLicense writes the interface token, the code
 * and both strings, then sends them as the first transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.vending.licensing.ILicenseResultListener;

/**
 * Sends verifyLicense to a listener in another process, in the order BinderProxy reads it.
 */
class LicenseResultListenerProxy implements ILicenseResultListener {

	private final IBinder remote;

	LicenseResultListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void verifyLicense(int responseCode, String signedData, String signature) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.android.vending.licensing.ILicenseResultListener");
			parcel.writeInt(responseCode);
			parcel.writeString(signedData);
			parcel.writeString(signature);
			// FLAG_ONEWAY returns without waiting for a reply, so no reply parcel is given.
			remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
		} finally {
			// Recycling in finally returns the parcel even when transact throws.
			parcel.recycle();
		}
	}
}

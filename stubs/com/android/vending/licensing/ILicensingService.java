/*
 * Stand-in for the Play licensing library's AIDL interface (not served by any registry): only the
 * member that the app's hand-written stub and proxy use. Its class name is the bind action.
 */
package com.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILicensingService extends IInterface {
	void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException;
}

/*
 * Stand-in for the Play licensing library's AIDL result interface (not served by any registry):
 * only the member that the app's hand-written stub and proxy use.
 */
package com.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILicenseResultListener extends IInterface {
	void verifyLicense(int responseCode, String signedData, String signature) throws RemoteException;
}

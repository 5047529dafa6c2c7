/*
 * Stand-in for the Play Store's licensing service, which cannot be had here. It always answers
 * NOT_LICENSED (code 1) for the nonce and package it is asked about. It holds no market key: the
 * answer is unsigned unless a test hands it a key of its own.
 */
package com.android.vending.licensing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;

public class LicensingService extends Service {

	/** Set only by a test that checks answers against its own key pair. */
	public static PrivateKey signingKey;

	@Override
	public IBinder onBind(Intent intent) {
		return new Answer();
	}

	class Answer extends Binder implements ILicensingService {
		Answer() {
			attachInterface(this, ILicensingService.class.getName());
		}

		public IBinder asBinder() {
			return this;
		}

		public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException {
			String versionCode = "";
			try {
				versionCode = String.valueOf(getPackageManager().getPackageInfo(packageName, 0).versionCode);
			} catch (Exception e) {
			}
			String data = "1|" + nonce + "|" + packageName + "|" + versionCode + "|"
					+ Integer.toHexString(getPackageName().hashCode()) + "|" + System.currentTimeMillis();
			String signature = "";
			try {
				if (signingKey != null) {
					Signature signer = Signature.getInstance("SHA1withRSA");
					signer.initSign(signingKey);
					signer.update(data.getBytes());
					signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
				}
			} catch (GeneralSecurityException e) {
			}
			listener.verifyLicense(1, data, signature);
		}
	}
}

/*
 * Binder stub for ILicenseResultListener. asInterface turns an IBinder into a usable listener.
 * onTransact decodes incoming parcels into verifyLicense calls.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

import com.android.vending.licensing.ILicenseResultListener;

public abstract class BinderProxy
 extends Binder
 implements ILicenseResultListener {
 public BinderProxy() {
 // Registering this object under the descriptor makes queryLocalInterface in the same process
 // return it directly.
 this.attachInterface(this, "com.android.vending.licensing.ILicenseResultListener");
 }

 public static ILicenseResultListener asInterface( android.os.IBinder obj) {
 if ((obj == null)) {
 return null;
}
 android.os.IInterface iin = obj.queryLocalInterface("com.android.vending.licensing.ILicenseResultListener");
 // A binder in the same process yields the object itself; any other binder is wrapped in a
 // LicenseResultListenerProxy.
 if (((iin != null)&&(iin instanceof ILicenseResultListener))) {
 return ((ILicenseResultListener)iin);
}
 return new LicenseResultListenerProxy(obj);
}

 @Override
 public android.os.IBinder asBinder() {
 return this;
}

 @Override
 public boolean onTransact(int code,  android.os.Parcel data,  android.os.Parcel reply,  int flags) throws android.os.RemoteException {
 switch (code) {
 case INTERFACE_TRANSACTION: {
 reply.writeString("com.android.vending.licensing.ILicenseResultListener");
 return true;
 }
}
 switch (code) {
 case IBinder.FIRST_CALL_TRANSACTION: {
 // enforceInterface rejects parcels written for another descriptor. The int and the two strings
 // are read in the order they were written, so reordering these reads breaks decoding.
 data.enforceInterface("com.android.vending.licensing.ILicenseResultListener");
 int _arg0;
 _arg0 = data.readInt();
 java.lang.String _arg1;
 _arg1 = data.readString();
 java.lang.String _arg2;
 _arg2 = data.readString();
 this.verifyLicense(_arg0, _arg1, _arg2);
 break;
}
 default: {
 return super.onTransact(code, data, reply, flags);
}
}
 // Returns true to mark the call handled; nothing is written to reply.
 return true;
}
}

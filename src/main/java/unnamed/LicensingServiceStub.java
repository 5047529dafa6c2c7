/*
 * Binder-side base for the Play licensing service interface. The constructor registers the object
 * under the interface descriptor. asInterface returns the local object when the binder lives in
 * this process, and otherwise wraps it in LicensingServiceProxy. onTransact answers the descriptor
 * query and unpacks transaction 1 into checkLicense.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.vending.licensing.ILicensingService;

public abstract class LicensingServiceStub extends Binder
    implements ILicensingService
{

    public LicensingServiceStub()
    {
        attachInterface(this, "com.android.vending.licensing.ILicensingService");
    }

    public static ILicensingService asInterface(IBinder ibinder)
    {
        if(ibinder == null)
            return null;
        // A local object registered under this descriptor is used directly, avoiding a round trip
        // through the proxy.
        IInterface iinterface = ibinder.queryLocalInterface("com.android.vending.licensing.ILicensingService");
        if(iinterface != null && (iinterface instanceof ILicensingService))
            return (ILicensingService)iinterface;
        else
            return new LicensingServiceProxy(ibinder);
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        switch(i)
        {
        default:
            return super.onTransact(i, parcel, parcel1, j);

        // Binder's interface-descriptor query, answered by writing the descriptor to the reply.
        case 1598968902: 
            parcel1.writeString("com.android.vending.licensing.ILicensingService");
            return true;

        case 1:
            // Rejects a parcel written for another descriptor before reading anything. The long,
            // string and listener binder must then be read in the order the caller wrote them.
            parcel.enforceInterface("com.android.vending.licensing.ILicensingService");
            long l = parcel.readLong();
            String s = parcel.readString();
            checkLicense(l, s, BinderProxy.asInterface(parcel.readStrongBinder()));
            break;
        }
        // Returning true marks the code as handled; codes not matched above go to the superclass
        // instead.
        return true;
    }
}

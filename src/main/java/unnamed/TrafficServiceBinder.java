package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.norbedor.qac.traffic.TrafficService;

/**
* The instance of Binder subclass that serves as the basis for AIDL service realization.
*/
public class TrafficServiceBinder extends Binder {

    final TrafficService service;

    public TrafficServiceBinder(TrafficService aService) {
        super();
        this.service = aService;
    }

    /**
     * Overriden method of Binder that is invoked when the client requests some action from service.
     */
    @Override
    protected boolean onTransact(int aRequestCode, Parcel aRequestObject, Parcel aResultObject, int aParam)
        throws RemoteException {

        // No request codes are handled here; every call goes to the default Binder handling, which
        // returns false for unknown codes.
        return super.onTransact(aRequestCode, aRequestObject, aResultObject, aParam);
    }
}

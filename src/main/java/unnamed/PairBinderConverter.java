/*
 * Turns a service binder into an IOpenDeviceIdentifierService proxy, then reads the open device ID
 * and the tracking-limited flag into one Pair.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;

public final class PairBinderConverter implements ServiceHelper.ResultConverter {

    @Override
    public Object fromBinder(IBinder binder) {
        return IOpenDeviceIdentifierService.Stub.asInterface(binder);
    }

    @Override
    public Object toPair(Object arg) throws RemoteException {
        IOpenDeviceIdentifierService service = (IOpenDeviceIdentifierService) arg;
        Pair ret = null;
        // A null service yields null; a RemoteException from either call goes to the caller.
        if (service == null) {
            ret = null;
        } else {
            String id = service.getOpenDeviceId();
            Boolean limited = service.isTrackingLimited();
            ret = new Pair<String, Boolean>(id, limited);
        }
        return ret;
    }
}

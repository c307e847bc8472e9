/*
 * Binder interface in the standard stub and proxy shape. asInterface returns null for a null
 * binder. It returns the local object when the binder's local interface under the fixed descriptor
 * already implements OpenIdService, and otherwise a Proxy2 that only holds the binder and declares
 * no remote calls.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenIdService extends IInterface {
    abstract class Stub extends Binder implements OpenIdService {
        public static OpenIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (queryLocalInterface != null && (queryLocalInterface instanceof OpenIdService)) {
                return (OpenIdService) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static class Proxy2 implements OpenIdService {
            public IBinder binder;

            public Proxy2(IBinder iBinder) {
                binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }

}

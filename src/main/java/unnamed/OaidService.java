/*
 * Binder interface with reset, a support check that can throw RemoteException, and getOaid.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    void reset();

    boolean isSupported() throws RemoteException;

    String getOaid();
}

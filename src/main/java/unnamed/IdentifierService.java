/*
 * Binder interface with one remote call that returns an identifier for a uuid, package name and
 * signature hash.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {

    String getIdentifier(String uuid, String packageName, String signatureHash) throws RemoteException;
}

/*
 * Adapts a RemoteDataService to RemoteDataSource. A RemoteException from any remote call becomes a
 * printed stack trace and a fallback result.
 */
package unnamed;

import android.os.RemoteException;

import org.json.JSONObject;

public final class RemoteDataBridge extends RemoteDataSource {

    public final RemoteDataService remote;

    public RemoteDataBridge(RemoteDataService remote) {
        this.remote = remote;
    }

    @Override
    public void handleResult(JSONObject descriptor) {
        // A null descriptor is ignored. Otherwise the JSON is sent in its string form.
        if (descriptor == null) {
            return;
        }
        try {
            remote.handleResult(descriptor.toString());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        // Returns "" when the remote call fails, while getSizes returns null in that case.
        String name = "";
        try {
            name = remote.getName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public int[] getSizes() {
        try {
            return remote.getSizes();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}

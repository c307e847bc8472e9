/*
 * Content observer that, on any change, asks its client to update with the stored type and key,
 * logging an error instead when the client is null.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public IdentifierClient mIdentifierIdClient;
    public int type;
    public String key;

    public IdentifierObserver(IdentifierClient client, int type, String key) {
        // A null Handler means onChange runs on the thread that delivers the notification.
        super(null);
        mIdentifierIdClient = client;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mIdentifierIdClient != null) {
            mIdentifierIdClient.update(type, key);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }

}

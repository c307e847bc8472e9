/*
 * Holds the parts of a binding to a remote service and lets callers attach or detach the local
 * binder; any throwable from those calls is ignored, including one raised while service is still
 * unset.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.concurrent.CountDownLatch;

public final class RemoteServiceConnector {
    public RemoteBinder binder = null;
    public Context context;
    public IRemoteService service;
    public ServiceConnection connection;
    public CountDownLatch connectedLatch = new CountDownLatch(1);
    public long bindTimestamp = 0L;

    public RemoteServiceConnector(Context context) {
        this.context = context;
        this.connection = new RemoteConnectionListener(this);
    }

    public final void setActive(boolean active) {
        try {
            if (active) {
                this.service.attach(this.binder);
            } else {
                this.service.detach();
            }
        } catch (Throwable ignored) {
        }
    }
}

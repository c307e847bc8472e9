/*
 * Holds a connection and a stub binder for a remote service. setActive attaches or detaches the
 * binder and ignores any throwable; isBound reports whether a binder has been set.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.concurrent.CountDownLatch;

public final class ServiceBinderHelper {
    public IServiceStub binder;
    public Context context;
    public IRemoteService service;
    public ServiceConnection connection;
    public CountDownLatch connectedLatch;

    public ServiceBinderHelper() {
        this.binder = null;
        // A count of one means a single countDown releases any waiting threads.
        this.connectedLatch = new CountDownLatch(1);
        this.connection = new BinderConnectionListener(this);
    }

    public final void setActive(final boolean b) {
        try {
            if (b) {
                this.service.attach(this.binder);
            }
            else {
                this.service.detach();
            }
        }
        catch (Throwable t) {}
    }
    public final boolean isBound() {
        return this.binder != null;
    }
}

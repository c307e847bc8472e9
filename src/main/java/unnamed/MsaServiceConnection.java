/*
 * Connects a service binding to MsaServiceHelper. On connect it stores the bound interface in
 * helper.service and counts down helper.latch so that a waiting thread can continue. On disconnect
 * it clears helper.service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class MsaServiceConnection implements ServiceConnection {
    public MsaServiceHelper helper;

    public MsaServiceConnection(MsaServiceHelper msaServiceHelper) {
        this.helper = msaServiceHelper;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.helper.service = MsaIdServiceStub.asInterface(iBinder);
            // The latch is counted down only after service has been set. If anything before that
            // throws, the exception is swallowed and the latch is not released.
            if (this.helper.latch != null) {
                this.helper.latch.countDown();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.helper.service = null;
    }
}

/*
 * Binder stub that exposes the shared ValueStoreBinder instance under a fixed interface descriptor
 * string.
 */
package unnamed;

import android.os.IBinder;

public final class CapacityServiceBinder extends BinderService.BinderStub {

    @Override
    public IBinder getBinder() {
        return ValueStoreBinder.getInstance();
    }

    @Override
    public String getDescriptor() {
        return "com.qihoo360.mobilesafe.opti.powerctl.util.ICapacityImpl";
    }
}

/*
 * Supplies the service name "_battery_save" together with the binder from
 * NightModeBinder.getInstance().
 */
package unnamed;

import android.os.IBinder;

public final class BatterySaveBinder extends BinderService.BinderStub {
    @Override
    public String getServiceName() {
        return "_battery_save".toString();
    }

    @Override
    public IBinder getBinder() {
        return NightModeBinder.getInstance();
    }
}

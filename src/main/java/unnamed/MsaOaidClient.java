/*
 * Reads an identifier from an external service through the shared helper MsaHolder.INSTANCE.
 * connect stores this client and the context on the helper, then binds to the id service and waits
 * up to two seconds for the connection before reporting through notifyResult. getId and disconnect
 * use the service and connection stored on the helper, so they return nothing until connect has
 * run. onConnected and onDisconnected pass the outcome to the constructor's callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.concurrent.TimeUnit;

public final class MsaOaidClient implements IRemoteService, CommandExecutor {

    public IdCallback callback;

    public Context context;

    @Override
    public final boolean isLimited() {
        return false;
    }

    @Override
    public final String getId() {
        // When unsupported, returns "" without touching the service; a null service, a null reply
        // or a RemoteException also give "".
        if (!MsaHolder.INSTANCE.isSupported()) {
            return "";
        }
        MsaServiceHelper helper = MsaHolder.INSTANCE;
        String str = null;
        try {
            if (helper.service != null) {
                str = helper.service.getId();
            }
        } catch (RemoteException e) {
        }
        return str == null ? "" : str;
    }

    @Override
    public final boolean isSupported() {
        return MsaHolder.INSTANCE.isSupported();
    }

    @Override
    public final void disconnect() {
        MsaServiceHelper helper = MsaHolder.INSTANCE;
        Context context = this.context;
        try {
            // Each step is skipped when its object is null and every Throwable is swallowed, so
            // disconnect never throws.
            if (helper.connection != null && context != null) {
                context.unbindService(helper.connection);
            }
            if (helper.service != null) {
                helper.service.shutDown();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void connect(IdCallback idCallback) {
        MsaServiceHelper helper = MsaHolder.INSTANCE;
        Context context = this.context;
        boolean installed;
        // A missing package only leaves installed false; any other failure while preparing reports
        // failure and stops.
        try {
            helper.client = this;
            helper.context = context;
            installed = false;
            try {
                context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        } catch (Throwable e) {
            helper.notifyResult(false);
            return;
        }
        try {
            // The start request is tried only when the package is present and its failure is
            // ignored; the bind below runs either way.
            if (installed) {
                String packageName = context.getPackageName();
                Intent intent = new Intent();
                intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                intent.setAction("com.bun.msa.action.start.service");
                intent.putExtra("com.bun.msa.param.pkgname", packageName);
                try {
                    intent.putExtra("com.bun.msa.param.runinset", true);
                    context.startService(intent);
                } catch (Exception e) {
                }
            }
            Intent intent2 = new Intent();
            intent2.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
            intent2.setAction("com.bun.msa.action.bindto.service");
            intent2.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            // Flag 1 is Context.BIND_AUTO_CREATE; if bindService returns false, the wait is
            // skipped and failure is reported.
            if (context.bindService(intent2, helper.connection, 1)) {
                // 等待服务连接回调，最多 2 秒
                helper.latch.await(2000L, TimeUnit.MILLISECONDS);
                // The await result is ignored: success depends only on whether the helper's
                // service is set when the wait ends.
                if (helper.service != null) {
                    helper.notifyResult(true);
                    return;
                }
            }
            helper.notifyResult(false);
        } catch (Throwable e) {
            helper.notifyResult(false);
        }
    }

    public MsaOaidClient(Context context, IdCallback idCallback) {
        this.context = context;
        this.callback = idCallback;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onDisconnected() {
        IdCallback idCallback = this.callback;
        if (idCallback != null) {
            idCallback.onResult(false, this);
        }
    }

    @Override
    public final void onConnected(IInterface iInterface) {
        IdCallback idCallback = this.callback;
        if (idCallback != null) {
            // Reports whether the helper says the service is supported, not a fixed true.
            idCallback.onResult(MsaHolder.INSTANCE.isSupported(), this);
        }
    }
}

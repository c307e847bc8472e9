/*
 * Binds to com.zui.deviceidservice from the constructor and blocks the calling thread for up to
 * 2000 ms on bindLatch. The outcome then goes to the callback exactly once. onConnected is called
 * with deviceId if it was set by then; otherwise onFailed is called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ZuiOaidConnector {

    public IRemoteService callback;      /**
     * 同步等待结果
     */
    public CountDownLatch bindLatch;
    public DeviceIdService deviceId;

    public Context context = null;


    public ServiceConnection serviceConnection = new ZuiServiceConnection(this);

    public ZuiOaidConnector(Context context, IRemoteService callback) {
        bindLatch = new CountDownLatch(1);
        try {
            this.context = context;
            this.callback = callback;
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice",
                    "com.zui.deviceidservice.DeviceidService");
            // When bindService returns false, failure is reported at once without waiting.
            if (!this.context.bindService(intent, serviceConnection,
                    Context.BIND_AUTO_CREATE)) {
                // client 没有权限访问 service 或者 service 不存在
                dispatchResult(false);
                return;

            }
            // The await result is ignored; only whether deviceId is set decides success.
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
            if (deviceId != null) {
                // 成功
                dispatchResult(true);
            } else {
                dispatchResult(false);
            }
        } catch (Throwable e) {
            // Any throwable, such as a null context or an interrupted wait, is reported as
            // failure.
            dispatchResult(false);
        }
    }

    /**
     * Exceptions thrown by the callback are swallowed, so they never escape the constructor.
     */
    public final void dispatchResult(boolean isOk) {
        try {
            if (isOk) {
                callback.onConnected(deviceId);
            } else {
                callback.onFailed();
            }
        } catch (Throwable ignored) {
        }
    }
}

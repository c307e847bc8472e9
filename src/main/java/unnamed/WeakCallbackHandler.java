/*
 * Handler on the main looper that forwards each message to a weakly held Handler.Callback, so the
 * handler does not keep the callback reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有回调，在主线程分发消息
 */
public class WeakCallbackHandler<T extends Handler.Callback> extends Handler {
    public WeakReference<T> callbackRef;

    public WeakCallbackHandler(T callbackRef) {
        super(Looper.getMainLooper());
        this.callbackRef = new WeakReference<>(callbackRef);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = callbackRef.get();
        // Once the callback has been collected, messages are dropped silently.
        if (t != null) {
            t.handleMessage(msg);
        }
    }
}

/*
 * Relays every message to the wrapped handler while routing dispatch through this class. Any
 * RuntimeException thrown while handling is caught and logged, not rethrown, so the looper keeps
 * running.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Stands in for a toast's own handler on Android 7.1 and below: hands each message to it and drops the
 * exception a toast throws when its window is already gone.
 */
public class WrappedHandler extends Handler {
    private final Handler target;

    public WrappedHandler(Object target) {
        // The cast fails at construction with a ClassCastException if the object is not a Handler.
        this.target = (Handler) target;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // super.dispatchMessage ends in the handleMessage override below, unless the message
            // carries its own callback, so the target's handling runs inside this try.
            super.dispatchMessage(msg);
        } catch (RuntimeException e) {
            Logger.log(Logger.LogLevel.WARN, "WrapToastHandler", "toast message failed, ", e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        target.handleMessage(msg);
    }
}

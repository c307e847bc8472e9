/*
 * Handler that forwards each non-null message on its looper to a weakly held listener, so the
 * dispatcher does not keep that listener reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageDispatcher extends Handler {
    public final WeakReference<MessageListener> listener;

    public interface MessageListener {
        public void onMessage(Message msg);
    }

    public MessageDispatcher(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<MessageDispatcher.MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener messageListener = listener.get();
        // Once the listener has been garbage-collected, messages are dropped silently.
        if (messageListener != null && msg != null) {
            messageListener.onMessage(msg);
        }
    }
}

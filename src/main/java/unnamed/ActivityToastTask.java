/*
 * Shows a short toast from a string resource, but only while the held activity is still alive.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * 在 Activity 仍存活时弹出 Toast
 */
public class ActivityToastTask implements Runnable {

    public final ActivityHolder host;
    public final int messageId;

    public ActivityToastTask(ActivityHolder host, int messageId) {
        this.host = host;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // All three checks must pass: a null, destroyed or finishing activity skips the toast
        // rather than using a dead context.
        if (host.activity != null && !host.activity.isDestroyed() && !host.activity.isFinishing()) {
            Toast.makeText(host.activity, messageId, Toast.LENGTH_SHORT).show();
        }
    }
}

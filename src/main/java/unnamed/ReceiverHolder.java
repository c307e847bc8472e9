/*
 * Plain static holder with no synchronisation; the field is read and written directly.
 */
package unnamed;

import android.content.BroadcastReceiver;

/**
 * The app-wide broadcast receiver the Application unregisters when it terminates; null while none is registered.
 */
public class ReceiverHolder {
    public static BroadcastReceiver receiver;
}

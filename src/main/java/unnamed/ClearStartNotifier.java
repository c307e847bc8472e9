/*
 * Main-handler runnable posted by ClearListener.onStart; it calls onClearStart on the task's clear
 * callback unless that callback is null.
 */
package unnamed;

public class ClearStartNotifier implements Runnable {
    public final ClearListener listener;

    public ClearStartNotifier(ClearListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (listener.processTask.clearCallback != null) {
            listener.processTask.clearCallback.onClearStart();
        }
    }
}

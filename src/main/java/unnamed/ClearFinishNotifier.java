/*
 * Posted to the main handler when an SDK clear ends; it calls the task's clear callback's
 * onClearFinished, and does nothing when no callback was given.
 */
package unnamed;

public class ClearFinishNotifier implements Runnable {
    public final ClearListener listener;

    public ClearFinishNotifier(ClearListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (listener.processTask.clearCallback != null) {
            listener.processTask.clearCallback.onClearFinished();
        }
    }
}

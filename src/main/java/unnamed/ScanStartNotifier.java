/*
 * Main-handler runnable posted by ScanListener.onStart; it calls onScanStart on the task's scan
 * callback unless that callback is null.
 */
package unnamed;

public class ScanStartNotifier implements Runnable {

    public final ScanListener listener;

    public ScanStartNotifier(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.processTask.callback != null)
            listener.processTask.callback.onScanStart();
    }
}

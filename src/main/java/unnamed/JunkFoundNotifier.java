/*
 * Main-handler runnable posted by ScanListener.onFoundJunk; it passes the engine's running
 * cleanable size to the scan callback's onJunkSize, skipped when the callback is null.
 */
package unnamed;

public class JunkFoundNotifier implements Runnable {
    public final ScanListener listener;
    public final long size;

    public JunkFoundNotifier(ScanListener listener, long size) {
        this.listener = listener;
        this.size = size;
    }

    @Override
    public void run() {
        if (listener.processTask.callback != null)
            listener.processTask.callback.onJunkSize(size);
    }
}

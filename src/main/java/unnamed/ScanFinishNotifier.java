/*
 * Main-handler runnable posted by ScanListener.onFinished. It reports the summary only when a
 * callback exists and the manager's current helper, read at run time and not when posted, says the
 * scan is finished.
 */
package unnamed;

public class ScanFinishNotifier implements Runnable {

    public final ScanListener listener;

    public ScanFinishNotifier(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.processTask.callback != null) {
            if (listener.processTask.manager.clearHelper != null && listener.processTask.manager.clearHelper.isScanFinished())

            {
                listener.processTask.callback.onScanComplete(listener.processTask.manager.summary);
            }
        }
    }
}

/*
 * Main-handler runnable that gives ScanTask's callback the manager's filled summary, with no null
 * checks.
 */
package unnamed;

public class ScanResultNotifier implements Runnable {

    public final ScanTask task;

    public ScanResultNotifier(ScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onScanComplete(task.manager.summary);
    }
}

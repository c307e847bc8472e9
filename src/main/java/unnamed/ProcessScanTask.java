/*
 * Executor job for the SDK scan path: it swaps in a fresh engine helper wired to this task's
 * listeners, starts its scan and then waits on scanLock.
 */
package unnamed;

public class ProcessScanTask implements Runnable {

    public final ProcessClearManager manager;
    public final ProcessClearManager.ScanCallback callback;
    public final ProcessClearManager.ClearCallback clearCallback;

    public ProcessScanTask(ProcessClearManager manager, ProcessClearManager.ScanCallback callback, ProcessClearManager.ClearCallback clearCallback) {
        this.manager = manager;
        this.callback = callback;
        this.clearCallback = clearCallback;
    }

    @Override
    public void run() {

        // Only one engine helper is kept alive at a time.
        if (manager.clearHelper != null) {
            manager.clearHelper.destroy();
            manager.clearHelper = null;
        }

        manager.clearHelper = ClearSdk.createProcessClearHelper(AppContext2.context);
        manager.clearHelper.setCallback(new ScanListener(this), new ClearListener(this));
        manager.clearHelper.scan();
        try {

            Logger.debug("ClearProcessHelper","scanProcess wait for Lock");
            // Blocks until ScanListener.onFinished releases a permit; an interrupt just logs and
            // ends the task.
            manager.scanLock.acquire();
        } catch (InterruptedException e) {
            Logger.log(Logger.Level.WARN, "ClearProcessHelper", "LockScanProcess", e);
        }
    }
}

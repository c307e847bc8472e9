/*
 * Clear-phase listener that ProcessScanTask hands to the SDK engine. It logs each event and moves
 * start and finish onto the main handler through ClearStartNotifier and ClearFinishNotifier, which
 * reach the task's ClearCallback. The cleaned size is only logged, and progress is ignored.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.processclear.ICallbackClear;

public class ClearListener implements ICallbackClear {
    public ClearListener(ProcessScanTask processTask) {
        this.processTask = processTask;
    }

    public final ProcessScanTask processTask;

    @Override
    public void onStart() {
        Logger.debug("ClearProcessHelper","startLoad clear");
        ThreadManager.getInstance().mainHandler.post(new ClearStartNotifier(this));
    }

    @Override
    public void onFinished(int cleanSize) {
        Logger.debug("ClearProcessHelper", "onFinished clear : " + cleanSize);
        ThreadManager.getInstance().mainHandler.post(new ClearFinishNotifier(this));
    }

    @Override
    public void onProgress(int count, int total, String appPackageInfo, int position) {

    }
}

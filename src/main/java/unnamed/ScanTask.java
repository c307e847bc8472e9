/*
 * Executor job for the process-list scan path: it loads the process list, sorts it into the
 * manager's summary and posts the result to the main handler.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;
import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import java.util.List;

public class ScanTask implements Runnable {

    public final ProcessClearManager manager;
    public final ProcessClearManager.ScanCallback callback;

    public ScanTask(ProcessClearManager manager, ProcessClearManager.ScanCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // onScanStart, and onScanComplete for an empty list, run directly on this executor thread.
        callback.onScanStart();
        List<AppPackageInfo> list = ProcessListLoader.load();
        if (list.isEmpty()) {
            // The manager's summary stays as it was.
            callback.onScanComplete(new CleanResult());
        } else {
            manager.summary.setAppList(ProcessClearManager.sortPackages(manager, list));
            ProcessClearHelper clearHelper = manager.clearHelper;
            // Only ProcessScanTask sets a helper; without one, or without its summary,
            // selectedSize is 0.
            ResultSummaryInfo summaryInfo = (clearHelper != null) ? clearHelper.getResultSummaryInfo() : null;
            long selectedSize = (summaryInfo != null) ? summaryInfo.selectedSize : 0;
            Logger.debug("ClearProcessHelper","scanProcesson FinishCalled!!!!!" + selectedSize,summaryInfo);
            manager.summary.selectedSize = selectedSize;
            ThreadManager.getInstance().mainHandler.post(new ScanResultNotifier(this));
        }
    }


}

/*
 * Scan listener that ProcessScanTask hands to the SDK engine. The scan start and each junk find
 * are forwarded to the main handler. On finish, the sorted result is stored in the manager before
 * the task is unblocked, and progress updates are ignored.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;
import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackScan2;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;

public class ScanListener implements ICallbackScan2 {
    public final ProcessScanTask processTask;

    public ScanListener(ProcessScanTask processTask) {
        this.processTask = processTask;
    }

    @Override
    public void onStart() {
        // 开始扫描时回调
        ThreadManager.getInstance().mainHandler.post(new ScanStartNotifier(this));
    }

    @Override
    public void onFinished(int totalCount) {
        Logger.debug("ClearProcessHelper","onFinishCalled!!!!!");
        ProcessClearHelper clearHelper = processTask.manager.clearHelper;
        if (clearHelper != null) {
            // Sorting also refreshes packageInfos and reportParams and may add apps to the
            // whitelist; it is skipped if the helper was already cleared.
            processTask.manager.summary.setAppList(ProcessClearManager.sortPackages(processTask.manager, clearHelper.getScanResultList()));
        }
        ResultSummaryInfo summaryInfo = (clearHelper != null) ? clearHelper.getResultSummaryInfo() : null;
        // Without a helper or its summary, selectedSize is reported as 0.
        long selectedSize = (summaryInfo != null) ? summaryInfo.selectedSize : 0;
        Logger.debug("ClearProcessHelper","scanProcesson FinishCalled!!!!!"+ totalCount,selectedSize,summaryInfo);
        processTask.manager.summary.selectedSize = selectedSize;
        // The summary is filled before posting, so the notifier reads this scan's data. The
        // release comes last and ends ProcessScanTask's wait.
        ThreadManager.getInstance().mainHandler.post(new ScanFinishNotifier(this));
        processTask.manager.scanLock.release();
        Logger.debug("ClearProcessHelper","scanProcess release Lock");
    }



    @Override
    public void onProgressUpdate(int scanned, int total) {
    }

    @Override
    public void onFoundJunk(long cleanSize, long nowCleanableSize, AppPackageInfo appPackageInfo) {
        // 有新的垃圾被发现
        Logger.debug("ClearProcessHelper", "onFoundJunk" + FormatUtils.formatTrashSize(cleanSize) + " 可清理：" + FormatUtils.formatTrashSize(nowCleanableSize));
        // Only the running cleanable total reaches the callback; cleanSize is only logged.
        ThreadManager.getInstance().mainHandler.post(new JunkFoundNotifier(this, nowCleanableSize));
    }
}

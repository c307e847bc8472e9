/*
 * Rx source of the duplicate-file scan.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.ICallbackRepeatFileScan;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Rx source of the duplicate-file scan: runs the engine's scan, emits its progress as ScanItem and
 * completes with the groups stored in the model. With useLastResult a model that already holds
 * groups completes at once.
 */
public class RepeatScanTask implements ObservableOnSubscribe<RepeatFileManager.ScanItem> {
    public final RepeatFileManager model;
    public final boolean useLastResult;

    public RepeatScanTask(RepeatFileManager model, boolean useLastResult) {
        this.model = model;
        this.useLastResult = useLastResult;
    }

    @Override
    public void subscribe(final ObservableEmitter<RepeatFileManager.ScanItem> emitter) throws Exception {
        // With useLastResult and groups already present, the last result is reused: no scan runs
        // and the flags are not touched.
        if (useLastResult && !model.repeatFileGroups.isEmpty()) {
            emitter.onComplete();
            return;
        }
        // The flags are raised before the scan. RepeatLoadAction and RepeatLoadObserver.onError
        // are the places shown that lower them.
        model.scanning = true;
        model.busy = true;
        // Disposing the subscription cancels an engine scan that is still running; the isScanning
        // check skips a scan that has already ended.
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                if (model.clearImpl.isScanning()) {
                    model.clearImpl.cancelScan();
                }
            }
        });
        model.clearImpl.scan(model.scanParam, new ICallbackRepeatFileScan() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress, int max, String path, int groupCount) {
                RepeatFileManager.ScanItem item = new RepeatFileManager.ScanItem();
                // Example: progress 30 of max 120 gives 3000 / 120 = 25. A max of 0 gives 100, so
                // the division never divides by zero.
                item.scannedPercent = max > 0 ? progress * 100 / max : 100;
                // The group count found so far travels in repeatFileGroupId, which the observer
                // displays.
                item.repeatFileGroupId = groupCount;
                item.scanningFile = path;
                // Progress that arrives after disposal is dropped instead of emitted.
                if (!emitter.isDisposed()) {
                    emitter.onNext(item);
                }
            }

            @Override
            public void onFinished(boolean canceled, List<RepeatFileGroup> groups) {
                // onFinished only stores the result on the model; nothing is emitted from it.
                model.cancelled = canceled;
                model.repeatFileGroups = groups;
            }
        });
        // Completion is sent once scan returns, and skipped when the subscriber has already
        // disposed.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}

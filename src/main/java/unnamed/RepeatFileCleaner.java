/*
 * Turns a duplicate-file clean into an Observable of ProgressState: on subscribe it picks the
 * files to remove from the manager, marks the manager started, and starts the clear through the
 * manager's clear implementation. Progress callbacks emit percentages, finishing emits a state
 * built from the manager's stats, and disposing the stream cancels a clear that is still running.
 */
package unnamed;

import android.util.Pair;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.ICallbackRepeatFileClear;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.util.List;

public class RepeatFileCleaner implements ObservableOnSubscribe<ProgressState> {

    public final RepeatFileManager manager;

    public RepeatFileCleaner(RepeatFileManager manager) {
        this.manager = manager;
    }

    @Override
    public void subscribe(final ObservableEmitter<ProgressState> emitter) throws Exception {
        Cancellable cancelAction = new Cancellable() {
            @Override
            public void cancel() throws Exception {
                if (manager.clearImpl.isClearing()) {
                    manager.clearImpl.cancelClear();
                }
                AdLog.print("lds_repeat", "try cancel clean", manager.clearImpl.isClearing());
            }
        };
        // Registered before clearing starts, so a disposal at any later point reaches cancelClear.
        emitter.setCancellable(cancelAction);

        // 获取要清理的文件
        Pair<Integer, List<RepeatFileInfo>> repeatFileInfo;
        if (manager.stats.isKeepFirst()) {
            repeatFileInfo = manager.getKeepFirstCleanFiles();
        } else {
            repeatFileInfo = manager.getSelectCleanFiles();
        }
        List<RepeatFileInfo> files = repeatFileInfo.second;
        // 组数跟选中的组数应该一致
        int groupCount = repeatFileInfo.first;
        // A mismatch between groupCount and the expected groups is only logged; cleaning proceeds
        // either way.
        int expectedGroupCount = manager.stats.expectedGroups;
        AdLog.debug("lds_repeat", "clean", "files", files.size(), "selectGroup", groupCount,
                "check ok?", groupCount == expectedGroupCount);

        manager.hasStarted = true;
        // With no files, one default state is emitted and the stream completes.
        if (files.isEmpty()) {
            emitter.onNext(ProgressState.createDefault());
            emitter.onComplete();
            return;
        }

        manager.clearImpl.clear(files, new ICallbackRepeatFileClear() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress, int max, RepeatFileInfo info) {
                // The percent is capped at 99 so only onFinished reports completion; for example 7
                // of 8 gives 87, while 8 of 8 gives 99.
                int percent = (int) (progress * 1.0 / max * 100);
                percent = Math.min(99, percent);
                emitter.onNext(new ProgressState(percent));
            }

            @Override
            public void onFinished(int result) {
                // A disposed emitter means the stream was cancelled, so no final state or
                // completion is sent.
                if (emitter.isDisposed()) {
                    AdLog.debug("lds_repeat", "clean done but cancel");
                    return;
                }
                emitter.onNext(new ProgressState(manager.stats.count, manager.stats.size,
                        manager.stats.expectedGroups));
                emitter.onComplete();
            }
        }, manager.clearMode);
    }
}

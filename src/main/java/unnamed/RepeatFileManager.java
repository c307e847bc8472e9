package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.IRepeatFileClear;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileScanParam;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds duplicate-file groups, the flat entry list behind the adapter, and a dedicated worker
 * thread for SDK work.
 */
public class RepeatFileManager {
    public SelectionState recommendSelection = new SelectionState();
    public IRepeatFileClear clearImpl;
    /** What the next clean takes: keep-first mode, and the count, size and groups it reports. */
    public RepeatResultStore stats = new RepeatResultStore();
    public boolean autoSelect = true;
    public List<RepeatFileGroup> repeatFileGroups = new ArrayList<>();

    /** The recommended files: every copy but the first of each group. */
    public List<RepeatSelectItem> selectItems = new ArrayList<>();
    public RepeatClearStats clearStats = new RepeatClearStats();
    public RepeatFileScanParam scanParam;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public boolean cancelled;
    /** Mode handed to the engine's clear. */
    public int clearMode = IRepeatFileClear.CLEAR_MODE_DELETE;
    /** True while the scan runs. */
    public volatile boolean scanning;
    /** True while the scan runs; leaving the page then asks first. */
    public volatile boolean busy;
    /** Set once a clean was started. */
    public boolean hasStarted;
    /** Tells the list rows whether a file is checked. */
    public RepeatItemCallbacks itemCallbacks = new RepeatItemCallbacks() {
        @Override
        public boolean isChecked(RepeatFileInfo info) {
            return info.isSelected;
        }
    };

    /** A change of selection: groups, files and bytes added (negative: removed). */
    public static class SelectionChange {
        public int groupCount;
        public int fileCount;
        public long fileSize;
    }

    /**
     * Every copy but the first of each group, and the number of groups they come from.
     */
    public Pair<Integer, List<RepeatFileInfo>> getKeepFirstCleanFiles() {
        List<RepeatFileInfo> files = new ArrayList<>();
        int groupCount = 0;
        for (RepeatFileGroup group : repeatFileGroups) {
            if (group.repeatFileList.size() > 1) {
                groupCount++;
                files.addAll(group.repeatFileList.subList(1, group.repeatFileList.size()));
            }
        }
        return new Pair<>(groupCount, files);
    }

    /**
     * The selected files, and the number of groups that have a selected file.
     */
    public Pair<Integer, List<RepeatFileInfo>> getSelectCleanFiles() {
        List<RepeatFileInfo> files = new ArrayList<>();
        int groupCount = 0;
        for (RepeatFileGroup group : repeatFileGroups) {
            boolean any = false;
            for (RepeatFileInfo info : group.repeatFileList) {
                if (info.isSelected) {
                    files.add(info);
                    any = true;
                }
            }
            if (any) {
                groupCount++;
            }
        }
        return new Pair<>(groupCount, files);
    }

    /**
     * A null group searches all groups; otherwise only the given group. Exceptions are printed and
     * swallowed, leaving the adapter and select-all state as they were.
     */
    public void toggleCheckItem(RepeatFileInfo parent, @Nullable RepeatFileGroup group) {
        try {
            SelectionChange item = group == null ? SdkHelper.toggleFileInList(parent, repeatFileGroups) : SdkHelper.toggleFileSelection(parent, group);
            clearStats.update(item);
            updateSelectAllState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * allSelected is true only when every entry is selected. An empty list counts as not all
     * selected.
     */
    public final void updateSelectAllState() {
        if (selectItems.isEmpty()) {
            recommendSelection.allSelected = false;
            return;
        }

        int selectNum = 0;
        for (Object item : selectItems) {
            if (((RepeatSelectItem) item).fileInfo.isSelected) {
                selectNum++;
            }
        }

        if (selectNum == selectItems.size()) {
            recommendSelection.allSelected = true;
        } else {
            selectItems.size();
            recommendSelection.allSelected = false;
        }
    }

    /**
     * Progress snapshot for one scan step. scanningFile may be null.
     */
    public static class ScanItem {
        public int scannedPercent;
        public int repeatFileGroupId;
        @Nullable
        public String scanningFile;

        @Override
        public String toString() {
            return "ScanItem{" +
                    "scannedPercent=" + scannedPercent +
                    ", scanningFile='" + scanningFile + '\'' +
                    ", repeatFileGroup=" + repeatFileGroupId +
                    '}';
        }
    }

    public static class RepeatFileItem {
        public int groupIndex;
        public int fileCount;
        public long totalSize;
        public int selectedCount;
        public long selectedSize;
        public int state;
    }

    /**
     * The SDK is initialised before the repeat-file implementation is fetched from it.
     */
    public RepeatFileManager() {
        ClearSdk.init();
        clearImpl = ClearSDKUtils.getRepeatFileClearImpl(AppContext2.context);

        scanParam = new RepeatFileScanParam();

        // 初始化后台线程
        workerThread = new HandlerThread("app_repeat");
        // start() must come before getLooper(), which returns null for a thread that has not
        // started.
        workerThread.start();
        // The handler is bound to the worker looper, so work posted to it runs off the main
        // thread.
        workerHandler = new Handler(workerThread.getLooper());
    }


}

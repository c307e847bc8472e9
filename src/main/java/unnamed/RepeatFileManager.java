package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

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
    public SelectionState selectionState;
    public IRepeatFileClear clearImpl;
    public RepeatResultStore resultStore;
    public boolean autoSelect = true;
    public List<RepeatFileGroup> groups = new ArrayList<>();

    public List<RepeatFileEntry> items = new ArrayList<>();
    public RepeatFileAdapter adapter;
    public RepeatFileScanParam scanParam;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public boolean cancelled;

    /**
     * A null group searches all groups; otherwise only the given group. Exceptions are printed and
     * swallowed, leaving the adapter and select-all state as they were.
     */
    public void selectRepeatFile(RepeatFileInfo parent, @Nullable RepeatFileGroup group) {
        try {
            RepeatFileItem item = group == null ? RepeatFileHelper.selectInGroups(parent, groups) : RepeatFileHelper.selectInGroup(parent, group);
            adapter.update(item);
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
        if (items.isEmpty()) {
            selectionState.allSelected = false;
            return;
        }

        int selectNum = 0;
        for (Object item : items) {
            if (((RepeatFileEntry) item).data.isSelected) {
                selectNum++;
            }
        }

        if (selectNum == items.size()) {
            selectionState.allSelected = true;
        } else {
            items.size();
            selectionState.allSelected = false;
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
        clearImpl = ClearSDKUtils.getRepeatFileClearImpl(AppGlobals.context);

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

/*
 * Completion step of the duplicate-file scan, run against the model's repeatFileGroups once they
 * are in place. It writes the model's selectItems, clearStats and select-all state, then lowers
 * its scanning and busy flags.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;

/**
 * Runs when the duplicate-file scan completes: builds the recommended list (every copy but the
 * first of each group), selects it when autoSelect is set (and the model allows it), and fills the
 * totals. The model is then no longer scanning.
 */
public class RepeatLoadAction implements Action {
    public final RepeatFileManager model;
    public final boolean autoSelect;

    public RepeatLoadAction(RepeatFileManager model, boolean autoSelect) {
        this.model = model;
        this.autoSelect = autoSelect;
    }

    @Override
    public void run() throws Exception {
        List<RepeatSelectItem> recommended = new ArrayList<>();
        RepeatClearStats stats = model.clearStats;
        stats.groupCount = model.repeatFileGroups.size();
        // The totals are reset first so that a rerun on the same model does not add to the
        // previous scan's counts.
        stats.fileCount = 0;
        stats.repeatSize = 0;
        for (int i = 0; i < model.repeatFileGroups.size(); i++) {
            RepeatFileGroup group = model.repeatFileGroups.get(i);
            List<RepeatFileInfo> files = group.repeatFileList;
            for (int j = 0; j < files.size(); j++) {
                RepeatFileInfo info = files.get(j);
                stats.fileCount++;
                stats.repeatSize += info.size;
                // j > 0 skips each group's first copy, which is kept. Example: a group of three
                // files adds two RepeatSelectItem entries, both with group index i, while
                // fileCount rises by three.
                if (j > 0) {
                    recommended.add(new RepeatSelectItem(info, i));
                    // Both the caller's flag and the model's own must be set; otherwise each
                    // file's isSelected is left as it was.
                    if (autoSelect && model.autoSelect) {
                        info.isSelected = true;
                    }
                }
            }
        }
        model.selectItems = recommended;
        // The summary is taken after the flags above are set, and its counts replace the selection
        // totals instead of adding to them.
        RepeatFileManager.SelectionChange summary = SdkHelper.summarizeRepeatGroups(model.repeatFileGroups);
        stats.selectedCount = summary.fileCount;
        stats.selectedGroups = summary.groupCount;
        stats.selectedSize = summary.fileSize;
        model.updateSelectAllState();
        // The flags are cleared last, after the totals and the select-all state are ready.
        model.scanning = false;
        model.busy = false;
    }
}

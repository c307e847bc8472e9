/*
 * Holds a scan's summary and category list. setResult swaps in an empty list for null, so readers
 * can iterate categories without a null check.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * What a trash scan of ScanManager found: the totals and the categories.
 */
public class ScanResult {
    public ResultSummaryInfo resultInfo;
    public List<TrashCategory> categories = new ArrayList<>();

    public void setResult(ResultSummaryInfo resultInfo, List<TrashCategory> categories) {
        this.resultInfo = resultInfo;
        this.categories = categories != null ? categories : new ArrayList<TrashCategory>();
    }
}

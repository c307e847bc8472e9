// Stand-in for com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils of the 360 clean SDK (no
// public registry serves it): totals over trash categories.
package com.qihoo.cleandroid.sdk.i.trashclear;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;

import java.util.List;

/**
 * Sums the entries of trash categories.
 */
public class TrashClearUtils {

    /**
     * Count and size of all entries and of the selected ones; a null list gives zeros.
     */
    public static ResultSummaryInfo getResultInfo(List<TrashCategory> categories) {
        ResultSummaryInfo info = new ResultSummaryInfo();
        if (categories == null) {
            return info;
        }
        for (TrashCategory category : categories) {
            for (TrashInfo trash : category.trashInfoList) {
                info.count++;
                info.size += trash.size;
                if (trash.isSelected) {
                    info.selectedCount++;
                    info.selectedSize += trash.size;
                }
            }
        }
        return info;
    }
}

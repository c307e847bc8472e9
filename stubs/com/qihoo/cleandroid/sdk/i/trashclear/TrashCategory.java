// Stand-in for com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory of the 360 clean SDK (no public
// registry serves it): the trash found for one category type.
package com.qihoo.cleandroid.sdk.i.trashclear;

import java.util.ArrayList;

/**
 * The entries of one trash category (cache, residue, APK, other) with their count and sizes.
 */
public class TrashCategory {
    public int type;
    public long count;
    public long size;
    public long selectedSize;
    public String desc;
    public boolean isSelectedAll;
    public ArrayList<TrashInfo> trashInfoList = new ArrayList<>();

    public TrashCategory(int type) {
        this.type = type;
    }

    /**
     * Recomputes count, sizes and isSelectedAll from trashInfoList.
     */
    public void refresh() {
        count = trashInfoList.size();
        size = 0;
        selectedSize = 0;
        boolean all = !trashInfoList.isEmpty();
        for (TrashInfo info : trashInfoList) {
            size += info.size;
            if (info.isSelected) {
                selectedSize += info.size;
            } else {
                all = false;
            }
        }
        isSelectedAll = all;
    }
}

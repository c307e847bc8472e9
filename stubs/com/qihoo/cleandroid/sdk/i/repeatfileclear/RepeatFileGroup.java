// Stand-in for com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup of the 360 clean SDK (no
// public registry serves it): files with the same content.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

import java.util.ArrayList;
import java.util.List;

/**
 * Files of equal size and equal MD5, with their counts and sizes in total and selected.
 */
public class RepeatFileGroup {
    public String md5;
    public List<RepeatFileInfo> repeatFileList = new ArrayList<>();
    public int totalCount;
    public int selectedCount;
    public long totalSize;
    public long selectedSize;
    public boolean isAllSelected;
}

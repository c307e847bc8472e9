// Stand-in for com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo of the 360 clean SDK (no
// public registry serves it): one copy of a duplicate file.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

/**
 * One file of a duplicate group: path is its folder, filename its name.
 */
public class RepeatFileInfo {
    public String path;
    public String filename;
    public String md5;
    public long size;
    public long modifyTime;
    public boolean isSelected;
}

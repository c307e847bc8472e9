// Stand-in for com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileScanParam of the 360 clean SDK
// (no public registry serves it): what a duplicate-file scan covers.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

import java.util.ArrayList;
import java.util.List;

/**
 * Folders to scan (empty: the external storage) and the smallest file size taken.
 */
public class RepeatFileScanParam {
    public List<String> scanPaths = new ArrayList<>();
    public long minFileSize = 1;
}

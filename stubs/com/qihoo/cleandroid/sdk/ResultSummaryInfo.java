// Stand-in for com.qihoo.cleandroid.sdk.ResultSummaryInfo of the 360 clean SDK (no public registry
// serves it): totals of a scan result.
package com.qihoo.cleandroid.sdk;

/**
 * Number and size of everything found and of the selected part.
 */
public class ResultSummaryInfo {
    public int count;
    public long size;
    public int selectedCount;
    public long selectedSize;
}

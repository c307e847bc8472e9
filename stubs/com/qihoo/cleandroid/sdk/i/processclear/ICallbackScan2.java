// Stand-in for com.qihoo.cleandroid.sdk.i.processclear.ICallbackScan2 of the 360 clean SDK (no
// public registry serves it): callbacks of the background-process scan.
package com.qihoo.cleandroid.sdk.i.processclear;

/**
 * Progress and results of ProcessClearHelper.scan().
 */
public interface ICallbackScan2 {
    void onStart();

    void onProgressUpdate(int scanned, int total);

    void onFoundJunk(long cleanSize, long cleanableSize, AppPackageInfo info);

    void onFinished(int count);
}

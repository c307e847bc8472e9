// Stand-in for com.qihoo.cleandroid.sdk.i.repeatfileclear.IRepeatFileClear of the 360 clean SDK (no
// public registry serves it): the duplicate-file engine.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

import java.util.List;

/**
 * Finds duplicate files and deletes the chosen copies.
 */
public interface IRepeatFileClear {
    /** Clean mode: delete the files given. */
    int CLEAR_MODE_DELETE = 0;

    void scan(RepeatFileScanParam param, ICallbackRepeatFileScan callback);

    boolean isScanning();

    void cancelScan();

    void clear(List<RepeatFileInfo> files, ICallbackRepeatFileClear callback, int mode);

    boolean isClearing();

    void cancelClear();

    void destroy();
}

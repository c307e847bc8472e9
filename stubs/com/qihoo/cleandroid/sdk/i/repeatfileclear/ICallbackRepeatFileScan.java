// Stand-in for com.qihoo.cleandroid.sdk.i.repeatfileclear.ICallbackRepeatFileScan of the 360 clean
// SDK (no public registry serves it): callbacks of the duplicate-file scan.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

import java.util.List;

/**
 * Progress and result of IRepeatFileClear.scan; called on the scan thread.
 */
public interface ICallbackRepeatFileScan {
    void onStart();

    void onProgress(int progress, int max, String path, int groupCount);

    void onFinished(boolean canceled, List<RepeatFileGroup> groups);
}

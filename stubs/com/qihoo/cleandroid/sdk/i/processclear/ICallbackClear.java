// Stand-in for com.qihoo.cleandroid.sdk.i.processclear.ICallbackClear of the 360 clean SDK (no
// public registry serves it): callbacks of stopping background processes.
package com.qihoo.cleandroid.sdk.i.processclear;

/**
 * Progress of ProcessClearHelper.clear().
 */
public interface ICallbackClear {
    void onStart();

    void onProgress(int count, int total, String packageName, int position);

    void onFinished(int cleaned);
}

// Stand-in for com.qihoo.cleandroid.sdk.i.repeatfileclear.ICallbackRepeatFileClear of the 360 clean
// SDK (no public registry serves it): callbacks of deleting duplicate files.
package com.qihoo.cleandroid.sdk.i.repeatfileclear;

/**
 * Progress of IRepeatFileClear.clear; called on the clean thread.
 */
public interface ICallbackRepeatFileClear {
    void onStart();

    void onProgress(int progress, int max, RepeatFileInfo info);

    void onFinished(int result);
}

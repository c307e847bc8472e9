// Stand-in for com.qihoo.cleandroid.sdk.i.IClear of the 360 clean SDK (no public registry serves it):
// the callbacks of a trash scan and of a trash clean, as BaseClearHelper fires them.
package com.qihoo.cleandroid.sdk.i;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

/**
 * Callback types of the trash scan and clean engine.
 */
public interface IClear {

    /**
     * Trash scan progress and results.
     */
    interface ICallbackScan {
        void onStart();

        void onProgressUpdate(int progress, int max, String desc);

        void onFoundJunk(long totalSize, long selectedSize, TrashInfo info);

        void onFoundJunk(int category, long totalSize, long selectedSize, TrashInfo info);

        void onSingleTaskEnd(int category, long size, long selectedSize);

        void onAllTaskEnd(boolean canceled);
    }

    /**
     * Trash clean progress.
     */
    interface ICallbackClear {
        void onStart();

        void onProgressUpdate(int progress, int max, TrashInfo info);

        void onFinish(boolean canceled);
    }
}

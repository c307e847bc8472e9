// Stand-in for the FS ad SDK (FSAdCallBack, answers of the FS ad server): the callback types.
package com.obrilor.video.ad;

import com.obrilor.video.entity.FSADInitEntity;

/** Callbacks of FS server requests. */
public final class FSAdCallBack {
    private FSAdCallBack() {
    }

    /** Answer of the init request. */
    public interface OnLoadInit {
        void onFailed(String errMsg);

        void onSuccess(FSADInitEntity entity);
    }
}

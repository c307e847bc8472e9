// Stand-in for the FS ad SDK (FSPhoneAd, its ad request client): only the request callback type.
package com.milavia.xm;

import com.obrilor.video.entity.FSADAdEntity;

/** The FS ad request client. */
public final class FSPhoneAd {
    private FSPhoneAd() {
    }

    /** Answer to an ad request. */
    public interface RequestDeliverCallBack {
        void onSuccess(String slotId, FSADAdEntity entity);

        void onFailed(String slotId, String message);
    }
}

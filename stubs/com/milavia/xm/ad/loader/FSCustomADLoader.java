// Stand-in for the FS ad SDK (FSCustomADLoader, base of its ad loaders): a load reports the request and, with no ad server to ask, hands the subclass's request callback a failure on the main thread.
package com.milavia.xm.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milavia.xm.FSPhoneAd;

/** Base of an FS ad loader; T is its callback type. */
public abstract class FSCustomADLoader<T> {
    public final Context context;
    public T listener;

    public FSCustomADLoader(Context context) {
        this.context = context;
    }

    public abstract void reportRequest(String sourceTag, String slotId);

    public abstract void reportRequestFailed(String sourceTag, String slotId, int errorCode, String errorMessage);

    public abstract FSPhoneAd.RequestDeliverCallBack createRequestCallBack();

    /** Asks for ads of the slot; the answer arrives through createRequestCallBack(). */
    public void loadAD(final String slotId, String oaid, T callback) {
        this.listener = callback;
        reportRequest("", slotId);
        final FSPhoneAd.RequestDeliverCallBack requestCallBack = createRequestCallBack();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestCallBack.onFailed(slotId, "no ad");
            }
        });
    }
}

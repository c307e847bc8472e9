// Stand-in for the FS device-id library (FSDeviceID, reads the device's OAID from the maker's id service): no such service is bound here, so the query answers onOAIDGetError on the main thread.
package com.milavia.tv.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Reads the advertising id (OAID) from the phone maker's id service. */
public final class FSDeviceID {
    private static final FSDeviceID INSTANCE = new FSDeviceID();

    private FSDeviceID() {
    }

    public static FSDeviceID getInstance() {
        return INSTANCE;
    }

    public void getOAID(Context context, final FSIGetter getter) {
        if (getter == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getter.onOAIDGetError(new UnsupportedOperationException("no OAID service"));
            }
        });
    }
}

// Stand-in for the GDT ad SDK (GDTAdSdk, the init entry): init succeeds.
package com.qq.e.comm.managers;

import android.content.Context;

/** SDK entry point. */
public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        GDTADManager.getInstance().initWith(context, appId);
    }
}

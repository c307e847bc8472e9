// Stand-in for the GDT ad SDK (GDTADManager, the old init entry): init succeeds and keeps the app id.
package com.qq.e.comm.managers;

import android.content.Context;

/** Old SDK entry point. */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    public String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }
}

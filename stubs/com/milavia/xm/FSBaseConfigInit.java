// Stand-in for the FS ad SDK (FSBaseConfigInit, base init): records the app version in FSApp.
package com.milavia.xm;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obrilor.video.config.FSApp;

/** Base init of the FS SDK. */
public final class FSBaseConfigInit {
    private FSBaseConfigInit() {
    }

    public static void init(Context context) {
        try {
            FSApp.getInstance().version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FSApp.getInstance().version = "";
        }
    }
}

// Stand-in for the JPush SDK's (cn.jpush.android.platform) PushPlatformBase, which no registry serves.
package cn.jpush.android.platform;

import android.content.Context;

import cn.jpush.android.core.PlatformListener;
import cn.jpush.android.model.PlatformInfo;

/** Base of a push platform: holds its description and listener; start and stop do nothing here. */
public class PushPlatformBase {

    public PlatformInfo platformInfo;
    public PlatformListener listener;

    public PushPlatformBase(PlatformInfo platformInfo, PlatformListener listener) {
        this.platformInfo = platformInfo;
        this.listener = listener;
    }

    public void start(Context context) {
    }

    public void stop(Context context) {
    }
}

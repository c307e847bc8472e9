/*
 * Thin subclass of PushPlatformBase: construction and start pass straight to the base class, while
 * stop is overridden with an empty body.
 */
package cn.jpush.android.platform;

import android.content.Context;

import cn.jpush.android.core.PlatformListener;
import cn.jpush.android.model.PlatformInfo;

public class PushPlatform extends PushPlatformBase {
    public PushPlatform(PlatformInfo platformInfo, PlatformListener listener) {
        super(platformInfo, listener);
    }

    @Override
    public void start(Context context) {
        super.start(context);
    }

    @Override
    public void stop(Context context) {
    }
}

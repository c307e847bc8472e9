// Stand-in for the Pangle ad SDK (ISplashClickEyeListener, the splash zoom-out events): the type only.
package com.bytedance.sdk.openadsdk;

/** Events of the splash "click eye" (zoom-out) animation. */
public interface ISplashClickEyeListener {
    void isSupportSplashClickEye(boolean support);

    void onSplashClickEyeAnimationFinish();

    void onSplashClickEyeAnimationStart();
}

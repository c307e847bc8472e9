// Stand-in for the 360 Torch ad SDK (TorchAd, its entry point): init succeeds and the proxy-URL listener is kept.
package com.ak.torch.shell;

import android.content.Context;

import com.ak.torch.base.listener.OnAdProxyUrlListener;

/** SDK entry point. */
public final class TorchAd {
    public static String appKey;
    public static OnAdProxyUrlListener proxyUrlListener;

    private TorchAd() {
    }

    public static void initSdk(Context context, String key, boolean debug, boolean flag) {
        appKey = key;
    }

    /** Sets who opens ad landing pages; the SDK asks it before opening one itself. */
    public static void setOnAdProxyUrlListener(OnAdProxyUrlListener listener) {
        proxyUrlListener = listener;
    }
}

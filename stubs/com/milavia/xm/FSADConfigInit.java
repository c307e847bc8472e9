// Stand-in for the FS ad SDK (FSADConfigInit, ad-side init): keeps the WebView user agent; the ad config itself would come from the server.
package com.milavia.xm;

import android.content.Context;
import android.webkit.WebSettings;

/** Ad-side init of the FS SDK. */
public final class FSADConfigInit {
    /** The system WebView's user agent, sent with ad requests. */
    public static String userAgent = "";

    private FSADConfigInit() {
    }

    public static void init(Context context) {
    }

    public static void initWebViewUA(Context context) {
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            userAgent = System.getProperty("http.agent", "");
        }
    }
}

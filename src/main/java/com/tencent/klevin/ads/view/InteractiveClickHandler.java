/*
 * Bridges the web page's ad-click event into the native activity: each message calls onAdClick on
 * the activity, and a failed delivery is only logged.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.webview.js.handler.JsEventHandler;
import com.tencent.klevin.base.webview.js.callback.JsCallback;
import com.tencent.klevin.engine.web.message.JsMessage;

public class InteractiveClickHandler implements JsEventHandler {
    public final InteractiveActivity activity;

    public InteractiveClickHandler(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handle(JsMessage message, JsCallback callback) {
        // The message payload and callback are ignored, so every click event is forwarded the same
        // way.
        activity.onAdClick();
    }

    @Override
    public void onFailure(String msg) {
        ARMLog.e("KLEVINSDK_interactive", "JS_2_NATIVE_EVENT_AD_CLICK onFailure : " + msg);
    }
}

/*
 * Turns the web page's completion event into a native reward: each message calls onReward on the
 * activity unless the activity already reports itself rewarded.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.webview.js.handler.JsEventHandler;
import com.tencent.klevin.base.webview.js.callback.JsCallback;
import com.tencent.klevin.engine.web.message.JsMessage;

public class InteractiveCompleteHandler implements JsEventHandler {
    public final InteractiveActivity activity;

    public InteractiveCompleteHandler(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handle(JsMessage message, JsCallback callback) {
        // Completion events that arrive after isRewarded turns true are ignored, so onReward is
        // not called for them.
        if (!InteractiveActivity.isRewarded(activity)) {
            activity.onReward();
        }
    }

    @Override
    public void onFailure(String msg) {
        ARMLog.e("KLEVINSDK_interactive", "JS_2_NATIVE_EVENT_COMPLETE onFailure : " + msg);
    }
}

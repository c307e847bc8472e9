// Stand-in for the Klevin ad SDK (KlevinInitHandler, the bridge handler that answers the page's "klevin_init").
package com.tencent.klevin.base.webview.js.handler;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.webview.js.callback.JsCallback;
import com.tencent.klevin.engine.web.message.JsMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers the page's start-up call with the page settings given at construction. */
public class KlevinInitHandler implements JsEventHandler {
    private final String mute;
    private final String template;
    private final String orientation;

    /**
     * @param mute "1" muted, "0" not
     * @param template "0" when the template is enabled, "1" otherwise
     * @param orientation "vertical" or "horizontal"
     */
    public KlevinInitHandler(String mute, String template, String orientation) {
        this.mute = mute;
        this.template = template;
        this.orientation = orientation;
    }

    @Override
    public void handle(JsMessage message, JsCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("mute", mute);
            result.put("template", template);
            result.put("orientation", orientation);
            callback.onResult(result.toString());
        } catch (JSONException e) {
            onFailure(e.toString());
        }
    }

    @Override
    public void onFailure(String msg) {
        ARMLog.e("KLEVINSDK_interactive", "klevin_init onFailure : " + msg);
    }
}

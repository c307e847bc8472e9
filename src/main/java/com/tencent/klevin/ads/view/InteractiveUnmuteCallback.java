/*
 * Handles the web page's reply to an unmute request. The reply is parsed as JSON, and only a code
 * of "0" switches the sound icon to the filling image and stores "0" as the activity's mute flag.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.R;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.webview.js.callback.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilders;

public class InteractiveUnmuteCallback implements JsCallback {
    public final InteractiveActivity activity;

    public InteractiveUnmuteCallback(final InteractiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        try {
            JSONObject obj = new JSONObject(result.toString());
            String code = obj.optString("code");
            String msg = obj.optString("msg");
            // optString returns an empty string for a missing code, so a reply without one is
            // logged as a failure, and the icon and flag stay unchanged.
            if ("0".equals(code)) {
                InteractiveActivity.getSoundIcon(activity).setImageResource(R.mipmap.klevin_filling);
                InteractiveActivity.setMuteFlag(activity, "0");
            } else {
                ARMLog.e("KLEVINSDK_interactive", "h5 unmute failed , code " + code + "---msg:" + msg);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only logged, and the sound icon and mute flag keep
            // their previous values.
            ARMLog.e("KLEVINSDK_interactive", StringBuilders.create("unmute()：").append(e.toString()).toString());
        }
    }
}

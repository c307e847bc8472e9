/*
 * Receives the web page's scene-start event. The message data is parsed as JSON, its scene_id is
 * stored on the activity, and an InteractivePageVisibilityUpdater is posted through ThreadUtils,
 * which adjusts the compliance layout for that scene.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.webview.js.handler.JsEventHandler;
import com.tencent.klevin.base.webview.js.callback.JsCallback;
import com.tencent.klevin.engine.web.message.JsMessage;
import com.tencent.klevin.utils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveStartSceneHandler implements JsEventHandler {
    public final InteractiveActivity activity;

    public InteractiveStartSceneHandler(final InteractiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(JsMessage message, JsCallback callback) {
        try {
            JSONObject data = new JSONObject(message.data.toString());
            // A missing scene_id is stored as an empty string, and the updater then matches
            // neither scene and changes nothing.
            InteractiveActivity.setSceneId(activity, data.optString("scene_id"));
            ThreadUtils.post(new InteractivePageVisibilityUpdater(this));
        } catch (JSONException ex) {
            // On malformed data the stack trace is printed, and neither the scene id nor the
            // layout changes.
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        ARMLog.e("KLEVINSDK_interactive", "JS_2_NATIVE_EVENT_START_SCENE onFailure : " + msg);
    }
}

// Stand-in for the Klevin ad SDK (JsEventHandler, a native handler of its JS bridge).
package com.tencent.klevin.base.webview.js.handler;

import com.tencent.klevin.base.webview.js.callback.JsCallback;
import com.tencent.klevin.engine.web.message.JsMessage;

/** Handles one named call from the page. */
public interface JsEventHandler {
    /** The page called this handler; callback answers the page. */
    void handle(JsMessage message, JsCallback callback);

    /** The call could not be handled. */
    void onFailure(String msg);
}

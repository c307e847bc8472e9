// Stand-in for the Klevin ad SDK (JsCallback, an answer channel of its JS bridge).
package com.tencent.klevin.base.webview.js.callback;

/** Receives the other side's answer to one bridge call. */
public interface JsCallback {
    void onResult(Object result);
}

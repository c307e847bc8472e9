// Stand-in for the Klevin ad SDK (JsMessage, one message of its JS bridge).
package com.tencent.klevin.engine.web.message;

/** A message from the page: its data (a JSON text or null). */
public class JsMessage {
    public Object data;

    public JsMessage(Object data) {
        this.data = data;
    }
}

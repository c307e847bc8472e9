/*
 * Callback interface for clicked Umeng push messages. It receives the raw UMessage, its extras
 * JSON, and the target activity name or URL.
 */
package unnamed;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/** Told about a clicked push message: the message, then its extras and where it leads. */
public interface PushListener {

    void onMessage(UMessage message);

    void onExtra(JSONObject extra);

    void onOpenActivity(String activity, JSONObject extra);

    void onOpenUrl(String url, JSONObject extra);
}

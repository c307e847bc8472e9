/*
 * Forwards push-notification clicks to a single static listener, NetworkMonitor.pushListener. Each
 * handled action first calls onMessage with the message. For launchApp, openActivity and openUrl
 * it then calls a specific callback that carries the message's extra map, converted to a
 * JSONObject by buildExtraJson. Only dealWithCustomAction also runs the superclass behaviour. The
 * other three overrides replace it and do nothing when no listener is set.
 */
package unnamed;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushClickHandler extends UmengNotificationClickHandler {
    /**
     * A null extra map yields an empty object. An entry that put rejects is logged and skipped,
     * and the remaining entries are still added.
     */
    public final JSONObject buildExtraJson(UMessage message) {
        Map<String, String> map = message.extra;
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage message) {
        PushListener pushListener = NetworkMonitor.pushListener;
        if (pushListener != null) {
            pushListener.onMessage(message);
        }
        // Unlike the other overrides, the superclass handling runs whether or not a listener
        // exists.
        super.dealWithCustomAction(context, message);
    }

    @Override
    public void launchApp(Context context, UMessage message) {
        PushListener pushListener = NetworkMonitor.pushListener;
        if (pushListener != null) {
            pushListener.onMessage(message);
            // The static field is read again rather than reusing the local, so a listener swapped
            // during onMessage receives this second callback.
            PushListener pushListener2 = NetworkMonitor.pushListener;
            pushListener2.onExtra(buildExtraJson(message));
        }
    }

    @Override
    public void openActivity(Context context, UMessage message) {
        PushListener pushListener = NetworkMonitor.pushListener;
        if (pushListener != null) {
            pushListener.onMessage(message);
            PushListener pushListener2 = NetworkMonitor.pushListener;
            pushListener2.onOpenActivity(message.activity, buildExtraJson(message));
        }
    }

    @Override
    public void openUrl(Context context, UMessage message) {
        PushListener pushListener = NetworkMonitor.pushListener;
        if (pushListener != null) {
            pushListener.onMessage(message);
            PushListener pushListener2 = NetworkMonitor.pushListener;
            pushListener2.onOpenUrl(message.url, buildExtraJson(message));
        }
    }
}

/*
 * Module request of the speed test, registered as NAME. toJson supplies the body with the three
 * measurements, and handleJson applies the answer to the result page.
 */
package unnamed;

import android.text.TextUtils;

import com.talrobex.function.speed.BaseSpeedTestResultActivity;
import com.talrobex.function.speed.data.SpeedTestResultData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The speed test's module request: sends the measured speeds and delay, and shows the server's
 * verdict ("desc") on the result page when one comes back.
 */
public class ResultPointCallback implements JsonConfigProvider {
    public static final String NAME = "IosNetWorkSpeedPointIn";

    public final BaseSpeedTestResultActivity activity;
    public final SpeedTestResultData data;

    public ResultPointCallback(BaseSpeedTestResultActivity activity, SpeedTestResultData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("download_speed", data.downloadSpeed);
            json.put("upload_speed", data.uploadSpeed);
            json.put("delay", data.delay);
        } catch (JSONException e) {
            // A JSONException gives a null body instead of a partial one.
            return null;
        }
        return json;
    }

    @Override
    public boolean handleJson(boolean isFromCache, JSONObject obj) {
        // A missing answer or a destroyed page reports false and leaves the page unchanged.
        if (obj == null || activity.isActivityDestroyed()) {
            return false;
        }
        // An absent or empty desc leaves the text as it is. The answer counts as handled either
        // way, whether it came from the cache or not.
        String desc = obj.optString("desc");
        if (!TextUtils.isEmpty(desc) && activity.netSpeedDescText != null) {
            activity.netSpeedDescText.setText(desc);
        }
        return true;
    }
}

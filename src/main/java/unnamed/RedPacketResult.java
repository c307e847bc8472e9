/*
 * Parses a red-packet JSON response into an error code, message, amount and probe flag. isValid
 * and getError read the parsed code.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talrobex.ad.R;

import org.json.JSONObject;

public class RedPacketResult {
    /**
     * A result stays at -1 until errno is read.
     */
    public int errorCode = -1;
    public String message;
    public double money = 0.0;
    public boolean probeResult = false;

    public static RedPacketResult parse(String json) {
        RedPacketResult r = new RedPacketResult();
        if (TextUtils.isEmpty(json)) {
            // Integer.MIN_VALUE marks empty input, and the message is set from a string resource.
            r.errorCode = Integer.MIN_VALUE;
            r.message = AppContext2.application.getString(R.string.tip_get_lucky_money_err);
        } else {
            try {
                JSONObject jo = new JSONObject(json);
                // A missing errno gives -1, a missing msg gives an empty string, and a missing
                // data object leaves money and probeResult at their defaults.
                r.errorCode = jo.optInt("errno", -1);
                r.message = jo.optString("msg");
                JSONObject data = jo.optJSONObject("data");
                if (data != null) {
                    r.probeResult = data.optBoolean("probe_result", false);
                    r.money = data.optDouble("hongbaoJine", 0.0);
                    data.optString("second_hongbao_wenan");
                }
            } catch (Throwable ex) {
                // On malformed JSON the error is logged, and the result keeps whatever fields were
                // set before the failure.
                Logger.error("RedPackage", ex);
            }
        }
        return r;
    }

    public boolean isValid() {
        return this.errorCode == 0;
    }

    @Override
    @NonNull
    public String toString() {
        return TextFormatter.newBuilder("isValid:").append(isValid()).append(" error:").append(getError()).append(" no:").append(this.errorCode).append(" probeResult:").append(this.probeResult).append(" money:").append(this.money).toString();
    }

    public String getError() {
        // A message is returned only for code 200 or the empty-input marker; all other codes,
        // including the success code 0, give null.
        if (this.errorCode == 200 || this.errorCode == Integer.MIN_VALUE) {
            return this.message;
        }
        return null;
    }
}

/*
 * The constructor wraps the callback in an ApiRequest2 result handler; fetch sends
 * UserIntf.getCaptcha with no parameters, and the handler reads the answer's "sc" as the id and
 * decodes "captcha" from Base64 into the image bytes.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches a new image captcha (UserIntf.getCaptcha): its id and the image, sent Base64-encoded.
 */
public class CaptchaFetcher {
    public final ApiRequest2 request;
    public final CaptchaCallback callback;

    public CaptchaFetcher(Context context, ApiConfig config, Looper looper, CaptchaCallback callback) {
        this.callback = callback;
        this.request = new ApiRequest2(context, config, looper, new ResultCallback() {
            @Override
            public void onSuccess(JsonResponseParser response) {
                JSONObject data = response.responseJson;
                CaptchaInfo info = new CaptchaInfo();
                // A missing key or bad Base64 throws here and becomes onCaptchaError with the
                // response's errno, so onCaptchaLoaded only ever gets both fields set.
                try {
                    info.captchaId = data.getString("sc");
                    info.imageData = Base64.decode(data.getString("captcha"), Base64.DEFAULT);
                } catch (Exception e) {
                    CaptchaFetcher.this.callback.onCaptchaError(response.errno);
                    return;
                }
                CaptchaFetcher.this.callback.onCaptchaLoaded(info);
            }

            @Override
            public void onError(int errorType, int errorCode, String errorMsg, JsonResponseParser response) {
                // Only the error code reaches the callback; the error type and message are
                // dropped.
                CaptchaFetcher.this.callback.onCaptchaError(errorCode);
            }
        });
    }

    public void fetch() {
        request.request("UserIntf.getCaptcha", new ArrayList<NameValuePair>(), null, null,
                ResponseType.RESPONSE_JSONOBJECT, "data");
    }
}

/*
 * Requests an SMS sign-in code and maps the service's answer onto SendCaptchaCallback: success
 * with the parsed send result, a captcha needed, a wrong captcha, or an error with a type and a
 * code. A missing network is reported without making any request. Each call to send builds its own
 * listener and request, so overlapping sends do not share state.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the sign-in service to send an SMS code for signing in with the phone
 * (CommonAccount.sendSmsCodeNew), with the image captcha when one is shown. The result goes to
 * callback on the main thread.
 */
public class SmsSender {
    public final Context context;
    public final ApiConfig config;
    public final SendCaptchaCallback callback;
    /**
     * Bound to the main looper, so the offline error reaches callback on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SmsSender(Context context, ApiConfig config, SendCaptchaCallback callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
    }

    /** account is the country code and number; sc/uc the captcha id and code; vt a verify token. */
    public void send(String account, String sc, String uc, String vt, final boolean resent) {
        // The offline answer is posted rather than called directly, so callback never runs inside
        // send. It carries 10001/20100, the transport error type.
        if (!CryptoUtils.isNetworkAvailable(context)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(10001, 20100, null);
                }
            });
            return;
        }
        // resent is never sent to the service; it is only handed back through onSuccess.
        new BaseResponseListener(context, new ApiRequest(context, config, account, sc, uc, vt, 2)) {
            @Override
            public void onResponse(String text) {
                ApiResponse response = new ApiResponse();
                // Same mapping as SmsFallbackTask: code 0 with a good parse is success, 5010 asks
                // for a captcha, 5011 means the captcha was wrong, and anything else is an error
                // of type 10000.
                if (response.parse(text) && response.code == 0) {
                    CaptchaResponse sent = CaptchaResponse.parse(response.json.optJSONObject("data"));
                    callback.onSuccess(sent, resent);
                } else if (response.code == 5010) {
                    callback.onNeedCaptcha();
                } else if (response.code == 5011) {
                    callback.onWrongCaptcha();
                } else {
                    callback.onError(10000, response.code, response.message);
                }
            }

            @Override
            public void onErrorCode(int errno) {
                // Transport failures use type 10001, with the listener's error number as the code.
                callback.onError(10001, errno, null);
            }
        }.execute();
    }
}

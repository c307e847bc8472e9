/*
 * Drives one sign-in from the caller's inputs to a single callback. login first checks
 * connectivity, then builds the request, attaching the captcha only when both id and text are
 * present, and runs it through BaseResponseListener. A reply is parsed in onResponse, and only the
 * parse result and the response object are posted to handler. deliver then maps the response code
 * to a callback method. Every outcome, including the no-network case, is posted rather than called
 * directly, so the callback always runs on the looper and never inside login.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Signs in (UserIntf.login) with an account and password or with an SMS code, plus the image
 * captcha when one is shown, and tells callback on the given looper how it went.
 */
public class LoginTask {
    public final Context context;
    public final ApiConfig config;
    /**
     * Built once from the looper given to the constructor; every callback invocation in this class
     * goes through it.
     */
    public final Handler handler;
    public final LoginCallback callback;

    public LoginTask(Context context, ApiConfig config, Looper looper, LoginCallback callback) {
        this.context = context;
        this.config = config;
        this.handler = new Handler(looper);
        this.callback = callback;
    }

    public void login(final String account, String password, String smsCode, String captchaId,
            String captcha, boolean ignoreCaptcha, String headType) {
        if (!CryptoUtils.isNetworkAvailable(context)) {
            // Posted even though login is still on the caller's stack, so the caller gets this
            // failure the same way as a later network error: errorType 10001, errno 20100, no
            // message or extra.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginError(10001, 20100, null, null);
                }
            });
            return;
        }
        SignCredentials credentials = null;
        // A captcha id without its text, or text without an id, is dropped and the request goes
        // out with no captcha credentials.
        if (!TextUtils.isEmpty(captchaId) && !TextUtils.isEmpty(captcha)) {
            credentials = new SignCredentials(captchaId, captcha);
        }
        LoginRequest spec = new LoginRequest(context, config, credentials, account, password, smsCode,
                ignoreCaptcha, headType);
        new BaseResponseListener(context, spec) {
            @Override
            public void onResponse(String text) {
                final ApiResponse response = new ApiResponse();
                // The reply is parsed before posting, so only the finished ApiResponse and the
                // parsed flag reach the looper thread.
                final boolean parsed = response.parse(text);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(account, parsed, response);
                    }
                });
            }

            @Override
            public void onErrorCode(final int errno) {
                // Transport errors carry only the errno, reported as errorType 10001 with a null
                // message and extra.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoginError(10001, errno, null, null);
                    }
                });
            }
        }.execute();
    }

    public void deliver(String account, boolean parsed, ApiResponse response) {
        // data is read only from a parsed response; for codes other than those handled below it
        // may still be null.
        JSONObject data = parsed ? response.json.optJSONObject("data") : null;
        if (!parsed) {
            // An unparsable reply is reported with whatever code and message parse left in
            // response, with no extra.
            callback.onLoginError(10000, response.code, response.message, null);
        } else if (response.code == 0) {
            CaptchaResult user = new CaptchaResult();
            user.parse(data);
            callback.onLoginSuccess(user);
        } else if (response.code == 5010) {
            callback.onNeedCaptcha();
        } else if (response.code == 5011) {
            callback.onCaptchaError();
        } else if (response.code == 20109) {
            // url is null when the reply has no data object.
            callback.onEmailNotActivated(account, data == null ? null : data.optString("url"));
        } else if (response.code == 155000) {
            // extra is never null for onNeedDownload; an empty JSONObject stands in when data is
            // missing.
            callback.onNeedDownload(response.code, response.message, data == null ? new JSONObject() : data);
        } else {
            // Any other code, for example 1, arrives as errorType 10000 with the service's errno,
            // message and the possibly null data.
            callback.onLoginError(10000, response.code, response.message, data);
        }
    }
}

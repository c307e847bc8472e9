/*
 * Prepares login requests and passes results to a ProgressCallback on a chosen Looper.
 * createRequest checks network access and the required fields; when a check fails it posts a
 * what=1 message and returns null. Otherwise it returns a BaseRequest filled with the login fields
 * and optional sc/uc credentials. ResultHandler runs on the Looper given to the constructor and
 * maps each message's what code to one callback method.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

public class SmsSessionHost {

    public final Context context;
    public final ApiConfig config;
    public final ResultHandler handler;
    /**
     * Not final, and read each time a message is handled, so replacing it redirects messages that
     * are still queued.
     */
    public ProgressCallback callback;

    public SmsSessionHost(Context context, ApiConfig config, Looper looper, ProgressCallback callback) {
        this.context = context;
        this.config = config;
        this.handler = new ResultHandler(looper);
        this.callback = callback;
    }

    public final BaseRequest createRequest(String username, String password, String sc, String uc,
                                           boolean ignoreCaptcha) {
        if (!CryptoUtils.isNetworkAvailable(context)) {
            // ResultHandler delivers this as callback.onStatus(10001, 20100, null); the
            // empty-field check below does the same with 10002 and 20015.
            handler.obtainMessage(1, 10001, 20100).sendToTarget();
            return null;
        }

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            handler.obtainMessage(1, 10002, 20015).sendToTarget();
            return null;
        }

        SignCredentials credential = null;
        // Credentials are attached only when both sc and uc are non-empty; otherwise the request
        // is built with null credentials.
        if (!TextUtils.isEmpty(sc) && !TextUtils.isEmpty(uc)) {
            credential = new SignCredentials(sc, uc);
        }
        final BaseRequest request;
        request = new BaseRequest(context, this.config, credential);
        request.username = username;
        request.headType = "1";
        request.password = password;
        request.smsCode = "";
        // The flag is carried as the string "1" or "0", and smsCode starts out empty.
        if (ignoreCaptcha) {
            request.ignoreCaptcha = "1";
        } else {
            request.ignoreCaptcha = "0";
        }
        return request;
    }

    public class ResultHandler extends Handler {

        public ResultHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {

            String strResult;
            // 11 cancels, 1 reports status, 0 completes with a CaptchaResult, 2 passes a string and
            // needs a StringCallback, and 12 reports failure. Other codes reach only the base
            // handler.
            switch (msg.what) {
                case 11:
                    callback.onCancel();
                    break;
                case 1:
                    // An obj that is not a String is passed on as null rather than failing the
                    // cast.
                    if (msg.obj != null && msg.obj instanceof String) {
                        strResult = (String) msg.obj;
                    } else {
                        strResult = null;
                    }
                    callback.onStatus(msg.arg1, msg.arg2, strResult);
                    break;
                case 0:
                    callback.onComplete((CaptchaResult) msg.obj);
                    break;
                case 2:
                    if (msg.obj != null && msg.obj instanceof String) {
                        strResult = (String) msg.obj;
                    } else {
                        strResult = null;
                    }
                    ( (StringCallback) callback).onString(strResult);
                    break;
                case 12:
                    if (msg.obj != null && msg.obj instanceof String) {
                        strResult = (String) msg.obj;
                    } else {
                        strResult = null;
                    }
                    callback.onFailed(msg.arg1, msg.arg2, strResult);
                    break;
            }
            // For codes the switch handles, this runs after the callback.
            super.handleMessage(msg);
        }


    }

}

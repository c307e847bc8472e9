/*
 * Finishes an SMS registration after the device has sent the SMS. The receiver hears the send
 * result, unregisters itself, and then asks the service which account was created for the stored
 * token. Both paths end in one callback.onSmsResult call with an error type, a code, a message
 * and, only on success, the username. token is read only when the broadcast arrives, so by then it
 * has to hold the value that went into the SMS.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration by an SMS the phone sends itself. The sign-in page sends the SMS (password hash,
 * token, client id); once the system reports it sent, SentReceiver asks the service for the
 * account registered under the token (UserIntf.upSmsRegister) and tells callback. A failed send
 * reports 10002/20005.
 */
public class SmsRegisterSession {
    public final Context context;
    public final ApiConfig config;
    public final SmsCallback callback;
    public String password;
    public String token;
    public SentReceiver sentReceiver;

    public SmsRegisterSession(Context context, ApiConfig config, SmsCallback callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
    }

    /** Hears the send result of the registration SMS, once. */
    public class SentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The receiver is one-shot: it unregisters before anything else and clears
            // sentReceiver, so the session no longer refers to it.
            context.unregisterReceiver(this);
            sentReceiver = null;
            // Any result other than RESULT_OK is reported as 10002/20005 and the service is never
            // contacted.
            if (getResultCode() != Activity.RESULT_OK) {
                callback.onSmsResult(10002, 20005, null, null);
                return;
            }
            // The token is the only parameter; the service finds the account from it alone.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("token", token));
            new ApiRequest2(context, config, context.getMainLooper(), new ResultCallback() {
                @Override
                public void onSuccess(JsonResponseParser response) {
                    JSONObject data = response.responseJson;
                    // Success is reported as type 10000 with code 0. The username is null when the
                    // response has no JSON object, and optString gives "" when the object lacks
                    // the key.
                    callback.onSmsResult(10000, 0, response.errmsg,
                            data == null ? null : data.optString("username"));
                }

                @Override
                public void onError(int errorType, int errorCode, String errorMsg, JsonResponseParser response) {
                    // The error type, code and message are passed through unchanged, with no
                    // username.
                    callback.onSmsResult(errorType, errorCode, errorMsg, null);
                }
            }).request("UserIntf.upSmsRegister", params, null, null, ResponseType.RESPONSE_JSONOBJECT, "data");
        }
    }
}

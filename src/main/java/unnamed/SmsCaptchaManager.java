/*
 * Drives SMS registration over two requests. register stores account and password in the inherited
 * fields, encodes the password and calls sendSmsCode. checkSmsCode later sends those stored values
 * with the code, so register must run first. Both requests parse the reply as ApiResponse, pass
 * code 0 to the success callback and route other codes through reportError; transport errors go to
 * onStatus with 10001. The SMS watcher is a receiver plus a two-minute timeout posted on the
 * main-thread handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration with a phone number and an SMS code. register (and sendSmsCode to send again) asks
 * the service to send the code; checkSmsCode registers account and password with the code. While
 * the watcher runs, an incoming SMS with a code is checked at once. Results go to callback on the
 * main thread: notifyResult when a code was sent, onComplete with the new user, onCancel when an
 * image captcha is needed, onFailed when it was wrong, onStatus for other errors.
 */
public class SmsCaptchaManager extends CaptchaParams {
    public final Context context;
    public final ApiConfig config;
    public RegisterCallback callback;
    /** Whether the registered user is signed in at once. */
    public boolean autoLogin = true;
    /**
     * A main-looper handler, so the timeout runs on the main thread whichever thread starts the
     * watcher.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SmsReceiver smsReceiver;
    /** Stops the SMS watcher two minutes after it started. */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check lets the timeout run without effect when the watcher is already
            // cleared.
            if (smsReceiver != null) {
                context.unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        }
    };

    public SmsCaptchaManager(Context context, ApiConfig config, RegisterCallback callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
    }

    /** Keeps account and password for checkSmsCode and asks the service to send the code. */
    public void register(String account, String password, String sc, String uc, String vt, boolean resent) {
        this.account = account;
        this.password = password;
        // Only the encoded password goes out here; the plain one stays in password for
        // checkSmsCode.
        sendSmsCode(account, CryptoUtils.encodePassword(password), sc, uc, vt, resent);
    }

    public void sendSmsCode(String account, String encodedPassword, String sc, String uc, String vt,
            final boolean resent) {
        ApiRequest spec = new ApiRequest(context, config, account, sc, uc, vt, 0);
        // A null or empty encoded password leaves the field out, so a resend can go without a
        // password.
        if (!TextUtils.isEmpty(encodedPassword)) {
            spec.params.add(new BasicNameValuePair("password", encodedPassword));
        }
        new BaseResponseListener(context, spec) {
            @Override
            public void onResponse(String text) {
                ApiResponse response = new ApiResponse();
                if (response.parse(text) && response.code == 0) {
                    CaptchaResponse sent = CaptchaResponse.parse(response.json.optJSONObject("data"));
                    // resent is passed through unchanged so the callback can tell a first send
                    // from a resend.
                    callback.notifyResult(sent, resent);
                } else {
                    reportError(response);
                }
            }

            @Override
            public void onErrorCode(int errno) {
                // Transport failures use 10001 as the error type and server-reported ones use
                // 10000 in reportError, so receivers can tell them apart.
                callback.onStatus(10001, errno, null);
            }
        }.execute();
    }

    /** Registers account and password with the SMS code. */
    public void checkSmsCode(String code) {
        BaseRequest spec = new BaseRequest(context, config, null);
        spec.username = account;
        spec.password = password;
        spec.smsCode = code;
        spec.headType = "1";
        spec.ignoreCaptcha = "0";
        new BaseResponseListener(context, spec) {
            @Override
            public void onResponse(String text) {
                ApiResponse response = new ApiResponse();
                if (response.parse(text) && response.code == 0) {
                    CaptchaResult user = new CaptchaResult();
                    user.parse(response.json.optJSONObject("data"));
                    // optJSONObject returns null when data is missing, and that null is what parse
                    // receives.
                    callback.onComplete(user);
                } else {
                    reportError(response);
                }
            }

            @Override
            public void onErrorCode(int errno) {
                callback.onStatus(10001, errno, null);
            }
        }.execute();
    }

    public void reportError(ApiResponse response) {
        // 5010 goes to onCancel and 5011 to onFailed with the server message; every other code
        // goes to onStatus with type 10000.
        if (response.code == 5010) {
            callback.onCancel();
        } else if (response.code == 5011) {
            callback.onFailed(10000, response.code, response.message);
        } else {
            callback.onStatus(10000, response.code, response.message);
        }
    }

    /** Watches incoming SMS for two minutes and checks the first code found. */
    public void startSmsWatcher() {
        // A second call while watching returns early, so at most one receiver and one timeout
        // exist at a time.
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new SmsReceiver();
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The flagged overload with RECEIVER_EXPORTED is used from API 33; older versions use the
        // two-argument registration.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(smsReceiver, filter);
        }
        // 2 * 60 * 1000 ms is two minutes. Nothing here restarts the watcher once the timeout
        // clears it.
        handler.postDelayed(timeoutRunnable, 2 * 60 * 1000L);
    }

    /** Takes the first 4 to 6 digit number of an incoming SMS as the code. */
    public class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // getMessagesFromIntent rebuilds the messages from the broadcast's PDUs, so one SMS
            // may come as several parts.
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null) {
                return;
            }
            // The lookarounds reject digits inside a longer number. In "code 12345, ref 9876543"
            // the match is 12345, while 9876543 alone would give no match.
            Pattern digits = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
            for (SmsMessage message : messages) {
                // String.valueOf turns a null body into the text "null", which has no digits, so
                // the loop moves on.
                Matcher matcher = digits.matcher(String.valueOf(message.getMessageBody()));
                if (matcher.find()) {
                    // Only the first match of the first message that has one is checked. The
                    // receiver stays registered, so a later SMS is checked too until the timeout.
                    checkSmsCode(matcher.group());
                    return;
                }
            }
        }
    }
}

/*
 * Turns the service's answer to one registration request into a message on the host's handler, so
 * the result is handled on whatever thread that handler runs. The base listener calls onResponse
 * with the body text or onErrorCode with a transport error number. Each case posts exactly one
 * message, and its what, arg1 and arg2 tell the host which case it was.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Sends an e-mail registration that needs no activation and reports to the SmsSessionHost's
 * handler: what 0 with the new user on success; 11 when a captcha is needed (5010), 12 when it
 * was wrong (5011), 1 for other answers and network failures.
 */
public class SmsFallbackTask extends BaseResponseListener {
    public final SmsSessionHost owner;
    /**
     * Set on the parsed user on success, replacing whatever parse put in account.
     */
    public final String accountId;

    public SmsFallbackTask(SmsSessionHost owner, Context context, RequestSpec spec, String accountId) {
        super(context, spec);
        this.owner = owner;
        this.accountId = accountId;
    }

    @Override
    public void onResponse(String response) {
        ApiResponse data = new ApiResponse();
        // A failed parse falls through to the code checks below, so only code 0 together with a
        // successful parse counts as success.
        if (data.parse(response) && data.code == 0) {
            CaptchaResult user = new CaptchaResult();
            user.parse(data.json.optJSONObject("data"));
            user.account = accountId;
            owner.handler.obtainMessage(0, user).sendToTarget();
        } else if (data.code == 5010) {
            owner.handler.obtainMessage(11).sendToTarget();
        } else if (data.code == 5011) {
            // arg1 10000 marks an answer from the service and arg2 carries its code, the same
            // pairing the generic failure below uses.
            owner.handler.obtainMessage(12, 10000, data.code, data.message).sendToTarget();
        } else {
            // An empty or null message is sent as "", so obj is never null in this case.
            owner.handler.obtainMessage(1, 10000, data.code,
                    TextUtils.isEmpty(data.message) ? "" : data.message).sendToTarget();
        }
    }

    @Override
    public void onErrorCode(int errno) {
        // arg1 10001 separates transport failures from service answers (10000), and obj stays
        // null.
        owner.handler.obtainMessage(1, 10001, errno, null).sendToTarget();
    }
}

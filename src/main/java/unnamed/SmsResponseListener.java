/*
 * Turns the SMS code response into messages on owner's handler. Success sends message 2 with the
 * data; codes 5010 and 5011 send 11 and 12; other failures send 1. arg1 is 10000 for a parsed
 * response and 10001 for an errno from onErrorCode.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class SmsResponseListener extends BaseResponseListener {
    public final SmsSessionHost owner;
    public final String accountId;

    public SmsResponseListener(SmsSessionHost owner, Context context, RequestSpec spec, String accountId) {
        super(context, spec);
        this.owner = owner;
        this.accountId = accountId;
    }

    @Override
    public void onResponse(String response) {
        ApiResponse responseData = new ApiResponse();
        if (responseData.parse(response) && responseData.code == 0) {
            String data = responseData.data;
            owner.handler.obtainMessage(2, data).sendToTarget();
        } else {
            // Codes 5010 and 5011 get their own messages only when accountId is set; otherwise
            // they fall through to message 1.
            if (accountId != null && responseData.code == 5010) {
                owner.handler.obtainMessage(11).sendToTarget();
            } else if (accountId != null && responseData.code == 5011) {
                owner.handler.obtainMessage(12, 10000,
                        responseData.code, responseData.message).sendToTarget();
            } else {
                int code = 0;
                String message = "";
                // Without an accountId the handler receives code 0 and an empty message instead of
                // the server's code and text.
                if (accountId != null) {
                    code = responseData.code;
                }
                if (accountId != null && !TextUtils.isEmpty(responseData.message)) {
                    message = responseData.message;
                }
                owner.handler.obtainMessage(1, 10000, code, message).sendToTarget();
            }
        }
    }

    @Override
    public void onErrorCode(int errno) {
        owner.handler.obtainMessage(1, 10001, errno, null).sendToTarget();
    }
}

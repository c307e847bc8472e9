/*
 * Builds a withdrawal request for the "qianbaoTixian" API from the stored user id plus the card
 * number, real name and amount given to the constructor, and hands any response to the callback.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlipayWithdrawRequest extends ConfigHandler {
    public final String bankCardNo;
    public final String realName;
    public final String amount;
    public final WithdrawWatcher callback;

    public AlipayWithdrawRequest(String bankCardNo, String realName, String amount, WithdrawWatcher callback) {
        this.bankCardNo = bankCardNo;
        this.realName = realName;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public String getApiName() {
        return "qianbaoTixian";
    }

    @Override
    public JSONObject buildParams() {
        JSONObject json = new JSONObject();
        // userInfo must be set; a null one throws NullPointerException, which the JSONException
        // handler below does not catch.
        UserInfoStore userInfoStore = UserInfoStore.getInstance(AppContext2.context);
        CaptchaResult userInfo = userInfoStore.userInfo;
        try {
            json.put("user_id", String.valueOf(userInfo.userId));
            json.put("bank_no", bankCardNo);
            json.put("real_name", realName);
            json.put("tixianAmount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean onResponse(boolean isSuccess, JSONObject response) {
        // The callback gets the response whether or not isSuccess is true, and true is returned in
        // every case.
        if (callback != null) {
            callback.onWithdrawResult(response);
        }
        return true;
    }
}

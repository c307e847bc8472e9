/*
 * Holds the signed-in user; parse fills most fields from the answer's user object through
 * optString, so missing keys become empty strings rather than null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The signed-in user of the sign-in pages, as the sign-in service returns it and as UserInfoStore
 * keeps it. token is the service's T token (with q, the Q token); userId is the app's user id.
 */
public class CaptchaResult {
    public String userId;
    public String qid;
    public String q;
    public String token;
    public String username;
    public String loginEmail;
    public String nickname;
    public boolean avatarFlag;
    public String avatarUrl;
    public String secPhoneZone;
    public String secPhoneNumber;
    public String secEmail;
    public JSONObject orgInfo;
    /** The account as the user typed it. */
    public String account;
    /** The phone number used for an SMS sign-in. */
    public String phone;
    /** The user object of the answer. */
    public JSONObject rawJson;

    /** Fills the fields from the user object of a sign-in answer; null leaves them unset. */
    public void parse(JSONObject json) {
        // userId, account, phone and orgInfo are never set here and keep whatever the caller put
        // in them.
        if (json == null) {
            return;
        }
        rawJson = json;
        qid = json.optString("qid");
        username = json.optString("username");
        loginEmail = json.optString("loginemail");
        nickname = json.optString("nickname");
        // Any non-zero head_flag, such as 1 or 2, gives true; a missing key reads as 0 and gives
        // false.
        avatarFlag = json.optInt("head_flag") != 0;
        avatarUrl = json.optString("head_pic");
        JSONObject secMobile = json.optJSONObject("secmobile");
        // Without a secmobile object the two phone fields keep their earlier values instead of
        // being cleared.
        if (secMobile != null) {
            secPhoneZone = secMobile.optString("zone");
            secPhoneNumber = secMobile.optString("number");
        }
        secEmail = json.optString("secemail");
        q = json.optString("q");
        token = json.optString("t");
    }
}

/*
 * Keeps one process-wide copy of the user's CaptchaResult and persists it in the lds_360
 * SharedPreferences file. The constructor reads it back: it rebuilds a number from the saved time
 * stamp, Base64-decodes the data, XORs the bytes and parses the JSON fields. setUserInfo does the
 * reverse using the current time. Both directions must use the same JSON keys and the same key
 * formula, or loading yields null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Date;

import org.json.JSONObject;

public class UserInfoStore {

    public Context context;
    public CaptchaResult userInfo;

    public static UserInfoStore instance;
    /**
     * Not synchronized. The context matters only on the first call; later calls return the
     * existing instance and ignore theirs.
     */
    public static UserInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoStore(context);
        }
        return instance;
    }

    public UserInfoStore(Context context) {
        if (context == null) {
            throw new RuntimeException("Context for SP is NULL");
        }
        this.context = context.getApplicationContext();
        SharedPreferences sp = this.context.getSharedPreferences("lds_360", 0);
        // A time of 0 or empty info leaves userInfo null without decoding anything.
        long time = sp.getLong("time", 0);
        String data = sp.getString("info", null);
        CaptchaResult ui = null;
        if (time > 0 && !TextUtils.isEmpty(data)) {
            long now = time;
            // The Date fields use the default time zone, so the rebuilt key matches the saved one
            // only while that zone is unchanged. The sum moves by one per hour, so saves at hours
            // 9 and 10 of the same day get keys one apart.
            Date date = new Date(now);
            // the XOR key is derived from the time the data was saved
            int key = date.getDay() + date.getYear() + date.getMonth() + date.getHours();
            byte[] byData = Base64.decode(data, Base64.NO_WRAP);
            CryptoUtils2.xorWithKey(byData, key);
            // Uses the default charset, as the save does. A mismatched key yields text that fails
            // JSON parsing, and the catch turns that into a null userInfo.
            String decrypted = new String(byData);
            try {
                ui = new CaptchaResult();
                final JSONObject json = new JSONObject(decrypted);
                // optString gives an empty string for an absent key, so missing fields load as
                // empty rather than null.
                ui.userId = json.optString("u");
                ui.qid = json.optString("qid");
                ui.q = json.optString("q");
                ui.token = json.optString("t");
                ui.username = json.optString("mUsername");
                ui.loginEmail = json.optString("mLoginEmail");
                ui.nickname = json.optString("mNickname");
                ui.avatarFlag = json.optBoolean("mAvatorFlag");
                ui.avatarUrl = json.optString("mAvatorUrl");
                ui.secPhoneZone = json.optString("mSecPhoneZone");
                ui.secPhoneNumber = json.optString("mSecPhoneNumber");
                ui.secEmail = json.optString("mSecEmail");
                ui.orgInfo = json.optJSONObject("orgInfo");
            } catch (final Throwable e) {
                e.printStackTrace();
                ui = null;
            }
        }
        userInfo = ui;
    }

    public void setUserInfo(CaptchaResult userInfo) {
        this.userInfo = userInfo;
        {
            SharedPreferences sp = context.getSharedPreferences("lds_360", 0);
            SharedPreferences.Editor editor = sp.edit();
            if (userInfo == null) {
                // Clears the whole lds_360 file, time included, so the next load finds nothing.
                editor.clear();
            } else {
                long now = System.currentTimeMillis();
                editor.putLong("time", now);

                JSONObject json = null;
                try {
                    json = new JSONObject();
                    json.put("u", userInfo.userId);
                    json.put("qid", userInfo.qid);
                    json.put("q", userInfo.q);
                    json.put("t", userInfo.token);
                    json.put("mUsername", userInfo.username);
                    json.put("mLoginEmail", userInfo.loginEmail);
                    json.put("mNickname", userInfo.nickname);
                    json.put("mAvatorFlag", userInfo.avatarFlag);
                    json.put("mAvatorUrl", userInfo.avatarUrl);
                    json.put("mSecPhoneZone", userInfo.secPhoneZone);
                    json.put("mSecPhoneNumber", userInfo.secPhoneNumber);
                    json.put("mSecEmail", userInfo.secEmail);
                    json.put("orgInfo", userInfo.orgInfo);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // If building the JSON fails, info is written as null, which removes it. The
                    // next load then returns null even though a time is stored.
                    json = null;
                }

                String data = null;
                if (json != null && !TextUtils.isEmpty(json.toString())) {
                    Date date = new Date(now);
                    int key = date.getDay() + date.getYear() + date.getMonth() + date.getHours();
                    byte[] byData = json.toString().getBytes();
                    CryptoUtils2.xorWithKey(byData, key);
                    data = new String(Base64.encode(byData, Base64.NO_WRAP));
                }

                editor.putString("info", data);
            }
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

}

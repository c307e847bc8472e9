/*
 * Fills errno and errmsg from a JSON object. A null object leaves errno at -1 and errmsg null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Error part of a sign-in service answer: errno 0 means success, otherwise errmsg says why.
 */
public class AuthErrorPayload {
    public int errno = -1;
    public String errmsg;

    public void parseResponse(JSONObject data) {
        if (data == null) {
            return;
        }
        errno = data.optInt("errno", -1);
        errmsg = data.optString("errmsg");
    }
}

/*
 * Holds the two strings read from the answer to a sent SMS code.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer to a sent SMS code: the verify token for the next request and the number to show.
 */
public class CaptchaResponse {
    public String verifyToken;
    public String verifyExtra;

    /** Reads the "data" of a successful answer; a missing object gives empty fields. */
    public static CaptchaResponse parse(JSONObject data) {
        CaptchaResponse sent = new CaptchaResponse();
        if (data != null) {
            // With a non-null data, a missing key gives an empty string from optString; a null
            // data leaves both fields null.
            sent.verifyToken = data.optString("vt");
            sent.verifyExtra = data.optString("show_phone");
        }
        return sent;
    }
}

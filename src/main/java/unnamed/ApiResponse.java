/*
 * Reads a sign-in service answer into public fields. parse must run first; until it succeeds, code
 * stays -1 and the other fields stay null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A sign-in service answer read from its text: code (errno), message (errmsg) and the data field
 * as text.
 */
public class ApiResponse {
    public int code = -1;
    public String message;
    public String data;
    public JSONObject json;

    /** False when the text is not a JSON object. */
    public boolean parse(String response) {
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            return false;
        }
        // A missing or non-numeric errno gives -1, the same value as the unparsed default.
        code = json.optInt("errno", -1);
        message = json.optString("errmsg");
        data = json.optString("data");
        return true;
    }
}

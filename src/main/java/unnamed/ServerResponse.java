/*
 * Parses a JSON server reply on top of BaseResponse, storing the value under dataKey as a
 * JSONObject or a string depending on responseType.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class ServerResponse extends BaseResponse {

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject == null) {
            return;
        }
        jsonObject.optInt("consume");
        // dispatch on the ordinal of responseType
        switch (responseType.ordinal()) {
        case 3:
            this.jsonData = jsonObject.optJSONObject(dataKey);
            break;
        case 2:
            this.stringData = jsonObject.optString(dataKey);
            break;
        case 0:
            jsonObject.optInt(dataKey);
            break;
        case 1:
            jsonObject.optBoolean(dataKey);
            break;
        default:
            break;
    }
    }

    public String dataKey = "data"; //response data key
    public JSONObject jsonData;
    public String stringData;

    public Map<String, String> extraHeaders;

    /**
     * Stays RESPONSE_JSONOBJECT when the no-argument constructor is used.
     */
    public ResponseType responseType = ResponseType.RESPONSE_JSONOBJECT;

    public ServerResponse(ResponseType responseType) {
        this.responseType = responseType;
    }

    public ServerResponse() {
    }
}

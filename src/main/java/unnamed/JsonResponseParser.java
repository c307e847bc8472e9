/*
 * Parses a JSON response: after the superclass handles the shared fields, it reads the dataKey
 * field in the way that responseType selects.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * json响应解析基类
 * 
 *
 */
public class JsonResponseParser extends AuthErrorPayload {
	public String dataKey = "data";
	public ResponseType responseType;
	public Map<String, String> headers;

	public String responseString;
	public JSONObject responseJson;

	public JsonResponseParser() {
		this.responseType = ResponseType.RESPONSE_JSONOBJECT;
	}

	public JsonResponseParser(ResponseType responseType) {
		this.responseType = responseType;
	}

	@Override
	public void parseResponse(JSONObject data) {
		super.parseResponse(data);
		if (data == null) {
			return;
		}

		data.optInt("consume");

		// 按响应类型的序号读取data字段
		switch (responseType.ordinal()) {
			case 0:
				data.optInt(dataKey);
				break;
			case 1:
				data.optBoolean(dataKey);
				break;
			case 2:
				responseString = data.optString(dataKey);
				break;
			case 3:
				responseJson = data.optJSONObject(dataKey);
				break;
			default:
				break;
		}
	}

}

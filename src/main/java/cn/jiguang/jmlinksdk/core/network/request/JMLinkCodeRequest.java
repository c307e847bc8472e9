/*
 * Posts the given mobileCode, with the app key and basic device fields, to the link code path. It
 * maps the decrypted reply into a JMLinkCodeResponse that also carries the server status code.
 */
package cn.jiguang.jmlinksdk.core.network.request;

import android.os.Build;

import cn.jiguang.jmlinksdk.ApiPaths;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.core.network.Callback;
import cn.jiguang.jmlinksdk.models.response.JMLinkCodeResponse;
import cn.jiguang.jmlinksdk.utils.DeviceInfo2;
import cn.jiguang.jmlinksdk.utils.JsonMapper;
import cn.jiguang.jmlinksdk.utils.ValueChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class JMLinkCodeRequest extends EncryptedRequest {
    public String mobileCode;

    public JMLinkCodeRequest(String reqUrl, String mobileCode, Callback<JMLinkCodeResponse> listener) {
        // The base URL and ApiPaths.LINK_CODE_PATH are joined as they are, with nothing inserted
        // between them.
        super(HttpMethod.POST, new StringBuilder().append(reqUrl).append(ApiPaths.LINK_CODE_PATH).toString()
                , listener);
        this.mobileCode = mobileCode;
    }

    @Override
    public JSONObject buildBodyParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ak", JMLinkConfig.getInstance().getAppKey());
            jsonObject.put("os", DeviceInfo2.getOsType());
            jsonObject.put("osv", DeviceInfo2.getOsVersion());
            jsonObject.put("sv", "1.2.0");
            jsonObject.put("mb", Build.BRAND);
            jsonObject.put("mt", Build.MODEL);
            jsonObject.put("mc", this.mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null result makes EncryptedRequest.send report an error and skip the network call.
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public Object parseEntity(ResponseEntity entity) {
        return parseJMLinkCode(entity);
    }

    public JMLinkCodeResponse parseJMLinkCode(ResponseEntity response) {
        // parseBytes yields null when the raw bytes are null or are not valid JSON; handleResponse
        // then turns this null into a parse-failure error.
        if (response == null) {
            return null;
        }
        JMLinkCodeResponse sdkConfigResponse = null;
        // Empty content or a JSON or mapping error leaves the result null, which is reported as a
        // parse failure.
        if (ValueChecker.hasContent(response.content)) {
            try {
                JSONObject json = new JSONObject(response.content);
                sdkConfigResponse = JsonMapper.fromJson(json, JMLinkCodeResponse.class);
                // Copies the outer ResponseEntity status code onto the mapped result.
                sdkConfigResponse.code = response.code;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sdkConfigResponse;
    }

    @Override
    public int defaultConnectTimeout() {
        return 10000;
    }

    @Override
    public int defaultReadTimeout() {
        return 10000;
    }
}

/*
 * Posts the app key and basic device fields to the SDK config path and maps the decrypted reply
 * into an SdkConfigResponse. When the server answers with code 0 but no content, it falls back to
 * the config saved in ConfigStore, and if none is saved, to ConfigManager.defaultConfig. Whichever
 * source is used, the server code is copied onto the result.
 */
package cn.jiguang.jmlinksdk.core.network.request;

import android.os.Build;

import cn.jiguang.jmlinksdk.ApiPaths;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.core.network.Callback;
import cn.jiguang.jmlinksdk.models.response.SdkConfigResponse;
import cn.jiguang.jmlinksdk.utils.ConfigManager;
import cn.jiguang.jmlinksdk.utils.ConfigStore;
import cn.jiguang.jmlinksdk.utils.DeviceInfo2;
import cn.jiguang.jmlinksdk.utils.JsonMapper;
import cn.jiguang.jmlinksdk.utils.ValueChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigRequest extends EncryptedRequest {

    public SdkConfigRequest(String reqUrl, Callback<SdkConfigResponse> listener) {
        super(HttpMethod.POST, new StringBuilder().append(reqUrl).append(ApiPaths.SDK_CONFIG_PATH).toString()
                , listener);
    }

    @Override
    public JSONObject buildBodyParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ak", JMLinkConfig.getInstance().getAppKey());
            jsonObject.put("os", DeviceInfo2.getOsType());
            // Unlike the other requests, osv comes straight from Build.VERSION.RELEASE instead of
            // DeviceInfo2.getOsVersion.
            jsonObject.put("osv", Build.VERSION.RELEASE);
            jsonObject.put("sv", "1.2.0");
            jsonObject.put("mb", Build.BRAND);
            jsonObject.put("mt", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public Object parseEntity(ResponseEntity entity) {
        return parseSdkConfig(entity);
    }

    public SdkConfigResponse parseSdkConfig(ResponseEntity response) {
        if (response == null) {
            return null;
        }
        SdkConfigResponse sdkConfigResponse = null;
        // Content that is present is parsed and mapped; a JSON or mapping error leaves the result
        // null, which handleResponse reports as a parse failure.
        if (ValueChecker.hasContent(response.content)) {
            try {
                JSONObject json = new JSONObject(response.content);
                sdkConfigResponse = JsonMapper.fromJson(json, SdkConfigResponse.class);
                sdkConfigResponse.code = response.code;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.code == 0) {
            String cachedConfig = ConfigStore.getInstance().getSdkConfig();
            if (ValueChecker.isNotEmpty(cachedConfig)) {
                try {
                    JSONObject json = new JSONObject(cachedConfig);
                    sdkConfigResponse = JsonMapper.fromJson(json, SdkConfigResponse.class);
                    sdkConfigResponse.code = response.code;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no stored config the built-in default is used, so an empty successful reply
                // still yields a result.
                sdkConfigResponse = ConfigManager.defaultConfig();
                sdkConfigResponse.code = response.code;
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

/*
 * Posts a device snapshot to the reply path and maps the decrypted reply into a ReplyResponse. The
 * snapshot holds the app key, versions, fingerprint, device id, OS and screen, plus a nested
 * deviceInfo object. Its timeouts come from the caller instead of fixed values, and fsApp is sent
 * as 1 or 0.
 */
package cn.jiguang.jmlinksdk.core.network.request;

import cn.jiguang.jmlinksdk.ApiPaths;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.core.JMlinkInterfaceImpl;
import cn.jiguang.jmlinksdk.core.network.Callback;
import cn.jiguang.jmlinksdk.models.response.ReplyResponse;
import cn.jiguang.jmlinksdk.utils.DeviceInfo2;
import cn.jiguang.jmlinksdk.utils.JsonMapper;
import cn.jiguang.jmlinksdk.utils.ValueChecker;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyRequest extends EncryptedRequest {
    /**
     * Caller-chosen connect and read timeouts in milliseconds, returned by the default timeout
     * methods; negative values make send throw IllegalArgumentException.
     */
    public int connectTimeoutMs;
    public int readTimeoutMs;
    public boolean fsApp;


    public ReplyRequest(String reqUrl, int connectTimeoutMs, int readTimeoutMs, boolean fsApp, Callback<ReplyResponse> listener) {
        super(HttpMethod.POST, new StringBuilder().append(reqUrl).append(ApiPaths.REPLY_PATH).toString()
                , listener);
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.fsApp = fsApp;

    }

    @Override
    public JSONObject buildBodyParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ak", JMLinkConfig.getInstance().getAppKey());
            // Several lookups take JMlinkInterfaceImpl.appContext, which is read when the body is
            // built at send time, not at construction.
            jsonObject.put("av", DeviceInfo2.getAppVersion(JMlinkInterfaceImpl.appContext));
            jsonObject.put("sv", "1.2.0");
            jsonObject.put("fp", DeviceInfo2.getFingerprint(JMlinkInterfaceImpl.appContext));
            jsonObject.put("d", DeviceInfo2.getDeviceId(JMlinkInterfaceImpl.appContext));
            jsonObject.put("os", DeviceInfo2.getOsType());
            jsonObject.put("osv", DeviceInfo2.getOsVersion());
            jsonObject.put("mf", DeviceInfo2.getManufacturer());
            jsonObject.put("sr", DeviceInfo2.getScreenResolution(JMlinkInterfaceImpl.appContext));
            JSONObject deviceJson = new JSONObject();
            deviceJson.put("dpr", DeviceInfo2.getPixelRatio(JMlinkInterfaceImpl.appContext));
            // t records when the body was built, in milliseconds since the epoch; setBodyParams
            // separately adds its own base-32 timestamp prefix.
            long currentTime = System.currentTimeMillis();
            deviceJson.put("t", currentTime);

            List<String> localIps = DeviceInfo2.getLocalIps();
            // localIP is added only when the address list has items; otherwise the key is left out
            // instead of being sent as an empty array.
            if (ValueChecker.hasItems(localIps)) {
                JSONArray localIpsArray = new JSONArray();
                for (String ip : localIps) {
                    localIpsArray.put(ip);
                }
                deviceJson.put("localIP", localIpsArray);
            }
            deviceJson.put("brand", DeviceInfo2.getBrand());
            deviceJson.put("model", DeviceInfo2.getModel());
            deviceJson.put("buildId", DeviceInfo2.getBuildId());
            deviceJson.put("memory", DeviceInfo2.getMemory(JMlinkInterfaceImpl.appContext));
            jsonObject.put("deviceInfo", deviceJson);
            // Encoded as an integer flag: true gives 1 and false gives 0.
            jsonObject.put("fsApp", fsApp ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null body here is reported as an error by EncryptedRequest.send, and nothing is
            // queued.
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public Object parseEntity(ResponseEntity entity) {
        return parseReply(entity);
    }

    @Override
    public int defaultReadTimeout() {
        return readTimeoutMs;
    }

    @Override
    public int defaultConnectTimeout() {
        return connectTimeoutMs;
    }

    public ReplyResponse parseReply(ResponseEntity response) {
        if (response == null) {
            return null;
        }
        ReplyResponse replyResponse = null;
        // Unlike the link code and config requests, the status code is not copied onto the result.
        // Empty or bad content yields null, which is reported as a parse failure.
        if (ValueChecker.hasContent(response.content)) {
            try {
                JSONObject json = new JSONObject(response.content);
                replyResponse = JsonMapper.fromJson(json, ReplyResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return replyResponse;
    }
}

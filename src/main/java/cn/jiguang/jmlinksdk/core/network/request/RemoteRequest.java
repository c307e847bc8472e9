/*
 * Posts the opened link URI, with the app key and basic device fields, to the remote path and maps
 * the decrypted reply into a RemoteResponse. Unlike the link code request, it does not copy the
 * status code onto the result.
 */
package cn.jiguang.jmlinksdk.core.network.request;

import android.net.Uri;
import android.os.Build;

import cn.jiguang.jmlinksdk.ApiPaths;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.core.network.Callback;
import cn.jiguang.jmlinksdk.models.response.RemoteResponse;
import cn.jiguang.jmlinksdk.utils.DeviceInfo2;
import cn.jiguang.jmlinksdk.utils.JsonMapper;
import cn.jiguang.jmlinksdk.utils.ValueChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteRequest extends EncryptedRequest {
    public Uri linkUri;


    public RemoteRequest(String reqUrl, Uri linkUri, Callback<RemoteResponse> listener) {
        super(HttpMethod.POST, new StringBuilder().append(reqUrl).append(ApiPaths.REMOTE_PATH).toString()
                , listener);
        this.linkUri = linkUri;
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
            // The whole link is sent as lp. linkUri must be non-null here, because a
            // NullPointerException is not caught by the JSONException handler and escapes from
            // send.
            jsonObject.put("lp", this.linkUri.toString());
            // wakeId is added only when the link has a non-empty mw_wid query parameter; for
            // example, ?mw_wid=abc sends wakeId abc, and otherwise the key is left out.
            if (ValueChecker.isNotEmpty(this.linkUri.getQueryParameter("mw_wid"))) {
                jsonObject.put("wakeId", this.linkUri.getQueryParameter("mw_wid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning null makes send report an error rather than enqueue the request.
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public Object parseEntity(ResponseEntity entity) {
        return parseRemote(entity);
    }

    public RemoteResponse parseRemote(ResponseEntity response) {
        if (response == null) {
            return null;
        }
        RemoteResponse remoteResponse = null;
        // Empty content or unparseable JSON leaves the result null, which handleResponse reports
        // as a parse failure.
        if (ValueChecker.hasContent(response.content)) {
            try {
                JSONObject json = new JSONObject(response.content);
                remoteResponse = JsonMapper.fromJson(json, RemoteResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return remoteResponse;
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

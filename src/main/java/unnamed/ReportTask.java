/*
 * Task that sets up host mapping and the HTTP client, queues reporting jobs on a shared executor,
 * and builds the JSON request body from the channel identity and SDK info. An optional extra JSON
 * object is copied at construction. That copy supplies both the host-mapping override and a field
 * in the request body. The two task sets are offered as extra objects when the body is built.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obrilor.toolkits.android.tksdk.common.net.request.Builder;
import com.obrilor.toolkits.android.tksdk.common.task.BaseTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportTask extends BaseTask
{
    public final Set<BaseCache.AssetTask> assetTestTasks = new HashSet();
    public BaseCache session;
    public final Set<Listeners.Callback> buildInTestTasks = new HashSet();
    public JSONObject extCommandLine = null;

    public ReportTask(RequestData requestData, JSONObject extCommandLine) {
        super(requestData);
        if (extCommandLine != null) {
            try {
                // Re-parsing the indented text makes an independent copy, so later changes to the
                // caller's object do not reach this task. A JSONException leaves extCommandLine
                // null.
                this.extCommandLine = new JSONObject(extCommandLine.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public TaskDelegate createDelegate(RequestData defaultRequest) {
        return new NullTask(null);
    }

    @Override
    public BaseCache getEnvironment() {
        return this.session;
    }

    @Override
    public void reportDeviceInfo() {
        JSONObject extObject = this.extCommandLine;
        // With no extra JSON, host is null; a missing ip-map-host key gives "". TextUtils.isEmpty
        // treats both alike, so either case uses the default init.
        String host = extObject != null ? extObject.optString("ip-map-host", "") : null;
        Context context = getRequestData().target.getContext();
        if (!TextUtils.isEmpty(host)) {
            HostMapping.getInstance().init(context, host);
        } else {
            HostMapping.getInstance().init(context);
        }
        getRequestData();
        HttpClient.getInstance().delegate = new HttpDelegate();
        HttpClient.getInstance();
        RequestData defaultRequest = getRequestData();
        TaskLogger logger = defaultRequest.target.logger;
        logger.debug("report device info");
        // Device info is reported only when the client is "tv" in any letter case. The
        // FplusRequestTask below is queued for every client.
        if (!"tv".equalsIgnoreCase(defaultRequest.target.channelIdentity.client)) {
            logger.debug("not tv, dont report");
        } else {
            TaskExecutors.getInstance().executor.execute(new DeviceInfoReporter(defaultRequest));
        }
        TaskExecutors.getInstance().executor.submit(new FplusRequestTask(this));
    }

    @Override
    public String buildRequestJson(RequestData defaultRequest, Builder params) throws JSONException {
        // Collects optional extra objects by name. Only entries present here end up under
        // ext-object.
        HashMap<String, JSONObject> varMap = new HashMap<>();
        UpdateDatabase.putTasks(varMap, "assets-test-tasks", this.assetTestTasks);
        UpdateDatabase.putTasks(varMap, "build-in-test-tasks", this.buildInTestTasks);
        JSONObject extObject = this.extCommandLine;
        if (extObject != null) {
            varMap.put("ext-command-line-json", extObject);
        }
        DownloadTarget context = defaultRequest.target;
        SdkInfo sdkInfo = context.sdkInfo;
        String name = sdkInfo.name;
        String mainVersion = sdkInfo.version;
        ChannelIdentity channelIdentity = context.channelIdentity;
        JSONObject json = new JSONObject();
        json.put("command_version", "1.1");
        json.put("origin_channel_id", channelIdentity.originChannelId);
        String str_channel_id = channelIdentity.channelId;
        json.put("string_channel_id", str_channel_id);
        // A non-numeric channel ID such as "abc" leaves channel_id at 0, while string_channel_id
        // keeps the text. A null ID also ends at 0, because its exception is caught.
        int channel_id = 0;
        try {
            channel_id = Integer.valueOf(str_channel_id);
        } catch (Throwable e) {
        }
        json.put("channel_id", channel_id);
        // source repeats the channel ID string.
        json.put("source", channelIdentity.channelId);
        json.put("fudid", channelIdentity.udid);
        json.put("origin_fudid", channelIdentity.originUdid);
        json.put("client", channelIdentity.client);
        json.put("loggable", channelIdentity.loggable);
        JSONObject sdkInfoJson = new JSONObject();
        sdkInfoJson.put("name", name);
        sdkInfoJson.put("version", mainVersion);
        json.put("tksdk-main", sdkInfoJson);
        // sdk-caller carries the same name and version as tksdk-main.
        JSONObject sdkCallerJson = new JSONObject();
        sdkCallerJson.put("name", name);
        sdkCallerJson.put("version", mainVersion);
        json.put("sdk-caller", sdkCallerJson);
        // ext-object is written only when varMap holds at least one entry, with each entry as a
        // field under it.
        if (!varMap.isEmpty()) {
            JSONObject extObjectsJson = new JSONObject();
            for (String obejectName : varMap.keySet()) {
                extObjectsJson.put(obejectName, (JSONObject) varMap.get(obejectName));
            }
            json.put("ext-object", extObjectsJson);
        }
        return json.toString();
    }

    @Override
    public boolean isValidPair(String name, String valueString) {
        // No name/value pair is ever accepted.
        return false;
    }

    @Override
    public boolean isReportEnabled() {
        // Reporting is always enabled for this task.
        return true;
    }

    /**
     * Delegate that adds nothing to TaskDelegate. Its constructor argument is not stored.
     */
    public static class NullTask extends TaskDelegate {
        public NullTask(FplusRequestTask fplusRequestTask) {
        }
    }
}

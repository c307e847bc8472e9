/*
 * Builds the form POST that sends base parameters plus each module's JSON data to a server, whose
 * address a stored setting can override. buildRequest starts from createBaseParams and adds an app
 * id. It then copies every key of each named module's JSON to the top level and lists the module
 * names under "modules". Finally it posts the whole object as the single form field "data".
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleDataRequest extends ServerInfo {

    public ModuleDataRequest() {
        super("http://data-api.example");
    }

    /** The address in the setting app_server_base_url (default file), else the built-in one. */
    @Override
    public String getUrl() {
        // This is looked up on each call, so a changed setting applies to the next request built.
        return SpHelper.getString("app_server_base_url", serverUrl);
    }

    @Override
    public String getServerName() {
        return "server sj_api";
    }

    @Override
    public String getModulesKey() {
        return "modules";
    }

    @Override
    public Request buildRequest(Object tag, List<JsonConfigProvider> moduleServiceList) {
        JSONObject dataPojo = createBaseParams();
        if (dataPojo == null) {
            return null;
        }
        try {
            dataPojo.put("app", "APP_ID_PLACEHOLDER");
            JSONArray moduleNames = new JSONArray();
            // 向dataPojo中加入各模块自定义的数据
            for (JsonConfigProvider moduleService : moduleServiceList) {
                if (!TextUtils.isEmpty(moduleService.getName())) {
                    moduleNames.put(moduleService.getName());
                    JSONObject moduleData = moduleService.toJson();
                    if (moduleData != null) {
                        // Values are flattened with optString, so {"x":1} from a module arrives as
                        // "x":"1". A key already present, from the base params or an earlier
                        // module, is overwritten.
                        for (Iterator<String> iter = moduleData.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            String value = moduleData.optString(key);

                            dataPojo.put(key, value);
                        }
                    }
                } else {
                    Logger.warn("TalkWithServer", String.format("shit, module %s got empty moduleName", moduleService.getClass().getSimpleName()));
                }
            }
            // This is put after the loop, so it wins over any module key also named "modules".
            // Modules with an empty name are left out of this list and add no data.
            dataPojo.put("modules", moduleNames);
        } catch (Throwable e) {
            Logger.log(Logger.LogLevel.WARN, "TalkWithServer", StringUtils.builderOf("shit, construct post data failed,")
                    .append(" module list: ").append(moduleServiceList.toString()).toString(), e);
            // Any failure while assembling the data yields null instead of a partly built request.
            return null;
        }
        String data = dataPojo.toString();
        Logger.info("TalkWithServer", data);
        FormBody formBody = new FormBody.Builder().add("data", data).build();
        Request.Builder requestBuilder = new Request.Builder().url(getUrl()).post(formBody);
        if (tag != null) {
            requestBuilder.tag(tag);
        }
        return requestBuilder.build();
    }

}

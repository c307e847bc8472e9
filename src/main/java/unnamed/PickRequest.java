/*
 * The request body for the red-envelope pick call. getName names the request, toJson puts the task
 * id, package and retry flag into the body, and handleJson accepts any non-null answer.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of the reward of a red-envelope task ("pickHongbao"): the task id, its package and
 * whether it is the retry after the reward video.
 */
public class PickRequest implements JsonConfigProvider {
    public static final String NAME = "pickHongbao";

    public final String taskId;
    public final String packageName;
    public final boolean retry;

    public PickRequest(String taskId, String packageName, boolean retry) {
        this.taskId = taskId;
        this.packageName = packageName;
        this.retry = retry;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("task_id", taskId);
            json.put("pkg", packageName);
            // The flag is sent as the number 1 or 0, not as a JSON boolean.
            json.put("retry", retry ? 1 : 0);
        } catch (JSONException e) {
            // A failed put is logged, and the object is still returned with the fields that were
            // put before the failure.
            Logger.error("red_envelope", e);
        }
        return json;
    }

    @Override
    public boolean handleJson(boolean isFromCache, JSONObject obj) {
        // Only a null answer counts as a failure here; PickTask reads the response content itself.
        return obj != null;
    }
}

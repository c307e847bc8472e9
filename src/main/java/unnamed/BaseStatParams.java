/*
 * Holds the fields common to a stat event: a code, a page, a monitor point and an optional arg.
 * setParams fills them by position, reset clears them so the object can be reused, and toJson
 * writes page, monitorPoint and arg into a JSON object obtained from StatsRouter.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseStatParams implements StatParams {
    public String page;
    public String monitorPoint;
    public String arg;
    public int code;

    @Override // unnamed.StatParams
    public void reset() {
        this.code = 0;
        this.page = null;
        this.monitorPoint = null;
        this.arg = null;
    }

    public JSONObject toJson() {
        // The object comes from StatsRouter.instance.obtain for StatsEvent with no extra
        // arguments, and the code field is not written into it.
        JSONObject jsonObject = StatsRouter.instance.obtain(StatsEvent.class, new Object[0]);
        try {
            jsonObject.put("page", this.page);
            jsonObject.put("monitorPoint", this.monitorPoint);
            // A null arg leaves the key out entirely rather than writing a null value.
            if (this.arg != null) {
                jsonObject.put("arg", this.arg);
            }
        } catch (JSONException unused) {
        }
        return jsonObject;
    }

    @Override // unnamed.StatParams
    public void setParams(Object... params) {
        // Expected order is Integer code, page, monitor point, then an optional arg. A missing or
        // null fourth element keeps the previous arg, so reset must run before reuse.
        this.code = ((Integer) params[0]).intValue();
        this.page = (String) params[1];
        this.monitorPoint = (String) params[2];
        if (params.length > 3 && params[3] != null) {
            this.arg = (String) params[3];
        }
    }
}

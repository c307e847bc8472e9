/*
 * Runs the parent parse, then, for non-null JSON, builds ResponseData from the nested data object.
 */
package unnamed;

import org.json.JSONObject;

public class DataResponse extends p22 {

    public ResponseData data;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json == null)
            return;
        json.optInt("consume");
        this.data = new ResponseData();
        this.data.parse(json.optJSONObject("data"));
    }
}

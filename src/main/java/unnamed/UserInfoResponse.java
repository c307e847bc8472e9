/*
 * Parses a response whose base fields come from the parent class and whose nested "user" object
 * fills a new UserInfo.
 */
package unnamed;

import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {
    public UserInfo user;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            jsonObject.optInt("consume");
            // A UserInfo is created even when "user" is absent; optJSONObject then returns null,
            // and UserInfo.parse receives null.
            this.user = new UserInfo();
            this.user.parse(jsonObject.optJSONObject("user"));
        }
    }
}

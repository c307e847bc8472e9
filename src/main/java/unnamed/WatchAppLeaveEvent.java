/*
 * JSON event that passes optional params to its base class and uses a fixed leave key.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class WatchAppLeaveEvent extends BaseJsonEvent{
    public WatchAppLeaveEvent(@Nullable JSONObject paramsJson){
        super(paramsJson);
    }

    @Override
    public String getLeaveKey(){
        return "watch_app_leave_key";
    }
}

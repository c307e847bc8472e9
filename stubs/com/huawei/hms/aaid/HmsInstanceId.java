// Stand-in for Huawei HMS's (com.huawei.hms.aaid) HmsInstanceId, which no public registry serves: the app instance id (AAID) and the push token are made and kept on this device.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;

import java.util.UUID;

/** Gives this app instance its id (AAID) and a push token per id and scope, both kept in preferences. */
public class HmsInstanceId {

    private static final String PREFS = "com.huawei.hms.aaid";

    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The app instance id, made once and then kept. */
    public Task<AAIDResult> getAAID() {
        return Task.forResult(new AAIDResult(getOrCreate("aaid")));
    }

    /** The push token for the instance id and scope, made once and then kept. */
    public String getToken(String appId, String scope) {
        // Unlike HMS, which gets the push token from its push service and can throw, this stub
        // returns at once a random 32-character hex string made on this device.
        return getOrCreate("token_" + appId + "_" + scope);
    }

    private synchronized String getOrCreate(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}

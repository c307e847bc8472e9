// Stand-in for the FS ad SDK (ADRequestParamCreater, request parameters): keeps the HMS Core version and reads a cached init answer.
package com.obrilor.video.ad;

import android.text.TextUtils;

import com.obrilor.video.entity.FSADInitEntity;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds FS request parameters. */
public final class ADRequestParamCreater {
    /** Version of Huawei's HMS Core app, sent with requests. */
    public static String HMS_CORE_VERSION = "";

    private ADRequestParamCreater() {
    }

    /** Parses a cached init answer (JSON); null when there is none or it does not parse. */
    public static FSADInitEntity createInitEntityFromContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return FSADInitEntity.fromJson(new JSONObject(content));
        } catch (JSONException e) {
            return null;
        }
    }
}

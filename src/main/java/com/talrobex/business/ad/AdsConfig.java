/*
 * Immutable ad entry read from a JSONObject, with isValid telling usable entries from empty ones.
 */
package com.talrobex.business.ad;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One ad of an ad position in the general ad config: {"id": SDK slot id, "type": SDK type,
 * "priority": order (higher first), "if_opinion": weight of being picked first}.
 */
public class AdsConfig {
    public final String id;
    public final int type;
    public final int priority;
    public final int ifOpinion;

    public AdsConfig(JSONObject json) {
        // A null object or missing keys give a null id and 0 for the numbers, and isValid then
        // rejects the entry because of the id.
        id = json == null ? null : json.optString("id", null);
        type = json == null ? 0 : json.optInt("type", 0);
        priority = json == null ? 0 : json.optInt("priority", 0);
        ifOpinion = json == null ? 0 : json.optInt("if_opinion", 0);
    }

    /** A usable entry names a slot. */
    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }
}

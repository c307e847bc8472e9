/*
 * Holds one power-save mode as an ordered map from setting name to integer value, and converts it
 * to and from a single string. toValue writes the pairs in map order, and fromValue rebuilds a new
 * instance from that string.
 */
package com.talrobex.newbattery.model;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A power-save mode: the system settings it sets (name to value, e.g. screen_brightness=40),
 * kept in the database as "name=value" pairs joined by ';'.
 */
public class SaveMode {
    /**
     * Insertion order is kept, so toValue writes the pairs in the order they were first put. A
     * repeated put replaces the value but keeps the first position.
     */
    public final LinkedHashMap<String, Integer> settings = new LinkedHashMap<>();

    public String toValue() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Integer> entry : settings.entrySet()) {
            // The separator goes before every pair except the first, so an empty map gives an
            // empty string and a single entry gives just "name=value".
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    /** Reads toValue's form back; malformed pairs are skipped. */
    public static SaveMode fromValue(String value) {
        SaveMode mode = new SaveMode();
        if (TextUtils.isEmpty(value)) {
            return mode;
        }
        for (String pair : value.split(";")) {
            int index = pair.indexOf('=');
            // A result of -1 means there is no '=', and 0 means the name is empty, so pairs such
            // as "abc" and "=5" are both dropped. A later duplicate name overwrites the earlier
            // value.
            if (index <= 0) {
                continue;
            }
            try {
                mode.settings.put(pair.substring(0, index), Integer.parseInt(pair.substring(index + 1)));
            } catch (NumberFormatException ignore) {
            }
        }
        return mode;
    }
}

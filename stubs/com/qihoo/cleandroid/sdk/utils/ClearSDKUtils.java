// Stand-in for com.qihoo.cleandroid.sdk.utils.ClearSDKUtils of the 360 clean SDK (no public registry
// serves it): entry to the engine's whitelists, kept in SharedPreferences.
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.IRepeatFileClear;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the engine's helpers.
 */
public class ClearSDKUtils {
    public static final String PREFS = "clear_sdk_whitelist";

    public static IWhitelist getWhitelistImpl(Context context) {
        return new PrefsWhitelist(context);
    }

    public static IRepeatFileClear getRepeatFileClearImpl(Context context) {
        return new RepeatFileClearImpl();
    }

    /**
     * The package names on the whitelist of a type.
     */
    public static List<String> readWhitelist(Context context, int type) {
        IWhitelist whitelist = getWhitelistImpl(context);
        whitelist.init(type);
        List<String> names = new ArrayList<>();
        for (WhitelistInfo info : whitelist.getWhitelist()) {
            names.add(info.packageName);
        }
        return names;
    }

    /**
     * Whitelist stored as one line per entry ("flag package") under key "type_&lt;type&gt;".
     */
    public static class PrefsWhitelist implements IWhitelist {
        public final SharedPreferences prefs;
        public int type;
        public final List<WhitelistInfo> entries = new ArrayList<>();

        public PrefsWhitelist(Context context) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public void init(int type) {
            this.type = type;
            entries.clear();
            String stored = prefs.getString("type_" + type, "");
            for (String line : stored.split("\n")) {
                int space = line.indexOf(' ');
                if (space <= 0) {
                    continue;
                }
                WhitelistInfo info = new WhitelistInfo();
                try {
                    info.flag = Integer.parseInt(line.substring(0, space));
                } catch (NumberFormatException e) {
                    continue;
                }
                info.packageName = line.substring(space + 1);
                entries.add(info);
            }
        }

        @Override
        public List<WhitelistInfo> getWhitelist() {
            return new ArrayList<>(entries);
        }

        @Override
        public void add(WhitelistInfo info) {
            if (info != null && !entries.contains(info)) {
                entries.add(info);
            }
        }

        @Override
        public void remove(WhitelistInfo info) {
            entries.remove(info);
        }

        @Override
        public void save() {
            StringBuilder sb = new StringBuilder();
            for (WhitelistInfo info : entries) {
                sb.append(info.flag).append(' ').append(info.packageName).append('\n');
            }
            prefs.edit().putString("type_" + type, sb.toString()).apply();
        }
    }
}

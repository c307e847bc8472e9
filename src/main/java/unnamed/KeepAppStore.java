/*
 * Stores the boost's kept apps in the clean engine's process whitelist of type 1. load reads that
 * whitelist into a map whose keys and values are the same package name. save makes the whitelist
 * match a given map: it removes entries not in the map, adds every kept package and then saves. A
 * private preference flag records whether the first-sort merge has already run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The apps the memory boost keeps running: the clean engine's process whitelist (type 1), as
 * package name to package name.
 */
public class KeepAppStore {
    public static final int WHITELIST_TYPE = 1;
    public static final String PREFS = "keep_app_store";

    public static HashMap<String, String> load() {
        HashMap<String, String> kept = new HashMap<>();
        // Each package becomes both key and value, so callers can test membership with
        // containsKey.
        for (String pkg : ClearSDKUtils.readWhitelist(AppContext2.application, WHITELIST_TYPE)) {
            kept.put(pkg, pkg);
        }
        return kept;
    }

    /**
     * Writes the kept packages as the process whitelist.
     */
    public static void save(Map<String, String> kept) {
        IWhitelist whitelist = ClearSDKUtils.getWhitelistImpl(AppContext2.application);
        // init with type 1 comes before getWhitelist and before every remove, add and save.
        whitelist.init(WHITELIST_TYPE);
        for (WhitelistInfo info : whitelist.getWhitelist()) {
            if (!kept.containsKey(info.packageName)) {
                whitelist.remove(info);
            }
        }
        for (String pkg : kept.keySet()) {
            WhitelistInfo info = new WhitelistInfo();
            info.packageName = pkg;
            info.flag = WHITELIST_TYPE;
            whitelist.add(info);
        }
        whitelist.save();
    }

    /**
     * True until the first sort ran: then the apps the engine itself keeps (ui_select false) are
     * taken into the kept list.
     */
    public static boolean shouldRemember() {
        // The flag is absent on first run, so this returns true until markRemembered has stored
        // true.
        return !prefs().getBoolean("remembered", false);
    }

    public static void markRemembered() {
        prefs().edit().putBoolean("remembered", true).apply();
    }

    public static SharedPreferences prefs() {
        return AppContext2.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Handles the broadcast that follows a shortcut being added and reports success to whoever is
 * waiting. The key of the pending shortcut is read from shared preferences; its hash code finds a
 * ShortcutRegistry callback, which is invoked once and removed, and the stored key is then
 * cleared.
 */
package com.talrobex.battery.business.shortcus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.Logger;
import unnamed.ShortcutRegistry;
import unnamed.SpHelper;
import unnamed.StringUtils;

public class ShortcutInOReceiver extends BroadcastReceiver {

    private static final String TAG = "ShortcutInOReceiver";
    private static final String SP_SHORTCUT_TEMP_2SAVE_KEY = "sp_shortcut_temp_2save_key";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String key = SpHelper.getString(SP_SHORTCUT_TEMP_2SAVE_KEY);
        Logger.log(TAG, new Object[]{StringUtils.concat("add shortcut suc ", key)});
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ShortcutRegistry registry = ShortcutRegistry.getInstance();
        // Callbacks are looked up by the key string's hash code, so a caller must register under
        // the hash of the same string it saves in preferences.
        int hashCode = key.hashCode();
        ShortcutRegistry.Callback callback = registry.callbacks.get(hashCode);
        // Success is reported as false, true, false; removing the callback makes a repeated
        // broadcast do nothing for this key, and the key is cleared even when no callback was
        // found.
        if (callback != null) {
            callback.onResult(false, true, false);
            registry.callbacks.remove(hashCode);
        }

        // 清除值
        SpHelper.putString(SP_SHORTCUT_TEMP_2SAVE_KEY, "", null);
    }

}

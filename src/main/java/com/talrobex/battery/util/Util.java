package com.talrobex.battery.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Small app helpers.
 */
public class Util {

    /**
     * True when the user granted this app notification-listener access (one of the app's
     * components is in the secure setting "enabled_notification_listeners").
     */
    public static boolean isNotifyServiceEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        for (String name : flat.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Two static helpers: one checks the secure setting that lists enabled notification listeners for
 * this app's package, and the other looks up an app icon through the application's PackageManager.
 */
package com.talrobex.battery.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;

import unnamed.AppContext2;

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
        // The setting holds flattened component names separated by colons. Entries that do not
        // parse are skipped, and any component of this package counts as enabled.
        for (String name : flat.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The launcher icon of an installed app, or null when it is not installed. */
    public static Drawable getIconByPkname(String packageName) {
        // Any RuntimeException from the lookup also yields null, so callers only need a null
        // check.
        try {
            return AppContext2.application.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}

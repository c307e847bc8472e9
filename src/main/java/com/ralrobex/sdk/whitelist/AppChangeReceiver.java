/*
 * Wraps a package broadcast receiver with a registered flag. setRegistered adds or removes it for
 * add, replace and remove broadcasts on the package scheme. onReceive hands the package name from
 * the intent's data to the subclass. The flag keeps register and unregister calls paired.
 */
package com.ralrobex.sdk.whitelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

/**
 * Hears apps being installed, replaced or removed while a page registered it, and reports the
 * package name to onAppChanged.
 */
public abstract class AppChangeReceiver extends BroadcastReceiver {
    /**
     * Mirrors the value of the last setRegistered call that was not ignored.
     */
    public boolean registered;

    public abstract void onAppChanged(String pkg);

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For a package: URI, the scheme-specific part is the package name; a missing data URI
        // gives null.
        onAppChanged(data != null ? data.getSchemeSpecificPart() : null);
    }

    /**
     * Registers (true) or unregisters (false) with the context; repeated calls are ignored.
     */
    public void setRegistered(Context context, boolean register) {
        if (register == registered) {
            return;
        }
        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, so the filter needs this scheme to match
            // them.
            filter.addDataScheme("package");
            // Package broadcasts come from the system; from API 33 the flag must be given.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        } else {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver the context
                // does not hold. It is swallowed so the flag still clears.
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException ignore) {
            }
        }
        registered = register;
    }
}

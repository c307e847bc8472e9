// Stand-in for com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo of the 360 clean SDK (no public
// registry serves it): one entry of a clean whitelist.
package com.qihoo.cleandroid.sdk.i.whitelist;

import android.text.TextUtils;

/**
 * A package (or path) the clean engine leaves alone; flag holds the entry's kind. Two entries are
 * equal when they name the same package or path, whatever their flag.
 */
public class WhitelistInfo {
    public String packageName;
    public int flag;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WhitelistInfo)) {
            return false;
        }
        WhitelistInfo other = (WhitelistInfo) o;
        return TextUtils.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}

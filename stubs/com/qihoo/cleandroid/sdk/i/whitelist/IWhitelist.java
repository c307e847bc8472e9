// Stand-in for com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist of the 360 clean SDK (no public
// registry serves it): one clean whitelist.
package com.qihoo.cleandroid.sdk.i.whitelist;

import java.util.List;

/**
 * A whitelist of one type (1: background processes the boost keeps; 2, 3, 4: trash kinds).
 * Changes last once save() ran.
 */
public interface IWhitelist {
    void init(int type);

    List<WhitelistInfo> getWhitelist();

    void add(WhitelistInfo info);

    void remove(WhitelistInfo info);

    void save();
}

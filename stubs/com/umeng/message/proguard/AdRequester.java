// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) AdRequester, which no public registry serves: like every ad stand-in it has no ad.
package com.umeng.message.proguard;

import com.umeng.message.entity.UMessage;

/** Asks for a push ad; always answers "no ad" (null), which callers report as a load failure. */
public class AdRequester {

    public static UMessage request(AdType type) {
        return null;
    }
}

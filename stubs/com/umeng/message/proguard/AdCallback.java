// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) AdCallback, which no public registry serves.
package com.umeng.message.proguard;

import com.umeng.message.entity.UMessage;

/** Told when a push ad was shown or failed to load. */
public interface AdCallback {

    void onShow(UMessage message);

    void onFailure(AdType type, String message);
}

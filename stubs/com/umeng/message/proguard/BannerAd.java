// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) BannerAd, which no public registry serves.
package com.umeng.message.proguard;

import android.graphics.Bitmap;

import com.umeng.message.entity.UMessage;

/** A loaded banner ad: its message, session id and image. */
public class BannerAd {

    public final UMessage message;
    public final String sessionId;
    public final Bitmap bitmap;

    public BannerAd(UMessage message, String sessionId, Bitmap bitmap) {
        this.message = message;
        this.sessionId = sessionId;
        this.bitmap = bitmap;
    }
}

// Stand-in for the Umeng push SDK's (com.umeng.message.api) UPushAdApi, which no public registry serves.
package com.umeng.message.api;

import android.app.Activity;

import com.umeng.message.proguard.AdCallback;

/** Loads the push SDK's notification and banner ads. */
public interface UPushAdApi {

    void loadNotificationAd();

    void loadBannerAd(Activity activity);

    void setCallback(AdCallback callback);
}

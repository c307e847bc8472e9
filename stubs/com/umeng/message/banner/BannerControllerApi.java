// Stand-in for the Umeng push SDK's (com.umeng.message.banner) BannerControllerApi, which no public registry serves.
package com.umeng.message.banner;

import android.app.Activity;

import com.umeng.message.entity.UMessage;
import com.umeng.message.proguard.AdType;
import com.umeng.message.proguard.BannerAd;

/** Shows banner ads and reports ad loads. */
public interface BannerControllerApi {

    void onLoadFailure(AdType type, String message);

    void reportShow(UMessage message);

    void showBanner(Activity activity, BannerAd ad, long durationMillis);

    void onActivityResumed(Activity activity);

    void onActivityDestroy(Activity activity);
}

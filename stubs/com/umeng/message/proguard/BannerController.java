// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) BannerController, which no public registry serves.
package com.umeng.message.proguard;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.banner.BannerControllerApi;
import com.umeng.message.common.UPLog;
import com.umeng.message.entity.UMessage;

/** Shows a banner ad over the top of an activity for a while and tells the callback about ad events. */
public class BannerController implements BannerControllerApi {

    private static final BannerController INSTANCE = new BannerController();

    private AdCallback callback;
    private View bannerView;
    private Activity bannerActivity;

    public static BannerControllerApi getInstance() {
        return INSTANCE;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadFailure(AdType type, String message) {
        UPLog.i("Banner", "load failure", type, message);
        if (callback != null) {
            callback.onFailure(type, message);
        }
    }

    @Override
    public void reportShow(UMessage message) {
        if (callback != null) {
            callback.onShow(message);
        }
    }

    @Override
    public void showBanner(final Activity activity, final BannerAd ad, final long durationMillis) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBanner();
                View view;
                if (ad.bitmap != null) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageBitmap(ad.bitmap);
                    view = imageView;
                } else {
                    TextView textView = new TextView(activity);
                    textView.setText(ad.message.title + "\n" + ad.message.text);
                    view = textView;
                }
                activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
                bannerView = view;
                bannerActivity = activity;
                reportShow(ad.message);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeBanner();
                    }
                }, durationMillis);
            }
        });
    }

    /** Nothing to do on resume: a banner stays with the activity it was shown on. */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    /** Drops the banner of an activity that is going away. */
    @Override
    public void onActivityDestroy(Activity activity) {
        if (activity == bannerActivity) {
            removeBanner();
        }
    }

    private void removeBanner() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        bannerActivity = null;
    }
}

/*
 * Handles banner events of a result animation page. Shows and clicks go to the page's static
 * counters, tagged with the ad's SDK type. Both a show and a ready view trigger a deferred refit
 * of the page content.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.result.BaseResultAnimActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * Banner events of a result animation page: shows and clicks are counted, and once the banner is
 * in place the page fits its content around it.
 */
public class AdLoadListener extends AdBridgeLoader.AdCallback {
    public final BaseResultAnimActivity activity;

    public AdLoadListener(BaseResultAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown(AdItem2 data) {
        BaseResultAnimActivity.recordShow(activity, "banner", data.adType);
        fitContent();
    }

    @Override
    public void onClicked(AdItem2 data) {
        BaseResultAnimActivity.recordClick(activity, "banner", data.adType);
    }

    @Override
    public void onViewReady(AdItem2 data, View view) {
        fitContent();
    }

    /** Runs the page's fitting once the banner has been laid out. */
    public final void fitContent() {
        // The fit is posted to the decor view, so it runs on a later main-thread turn after the
        // banner has been added; the destroyed check keeps it from touching a page that closed in
        // between.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isActivityDestroyed()) {
                    activity.onLoadContent();
                }
            }
        });
    }
}

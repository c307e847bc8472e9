/*
 * Receives banner ad load results for AdTestActivity. A failure is only logged. A non-empty
 * success replaces everything in the activity's feedWrapper with the loaded banner views and gives
 * each one an AdActiveListener bound to the same activity.
 */
package unnamed;

import android.view.ViewGroup;

import com.talrobex.newad.AdTestActivity;
import com.talrobex.ad.view.base.BannerAdView;

import java.util.List;

/**
 * BannerAd Load Listener
 */

public class BannerAdLoadListener implements BannerAdCallback {

    public final AdTestActivity activity;

    public BannerAdLoadListener(AdTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(int errorId, String errorMessage) {
        Logger.log("adtest", "load ad error: " + errorMessage);
    }

    @Override
    public void onLoadSuccess(List<BannerAdView> ads) {
        Logger.log("adtest", "load success: " + ads.size());
        // An empty result returns before removeAllViews, so banners already on screen stay there.
        if (AppContext2.isCollectionEmpty(ads)) {
            return;
        }
        activity.feedWrapper.removeAllViews();
        for (BannerAdView ad : ads) {
            activity.feedWrapper.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ad.setActiveListener(new AdActiveListener(activity));
            Logger.log("adtest", "bind listener end");
        }
    }
}

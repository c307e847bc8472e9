/*
 * Bridges an ad loader's callbacks to a reward page.
 */
package unnamed;

import com.talrobex.newad.activity.AbsRewardVideoActivityNew;

/**
 * Load result of a reward page's video: a loaded reward video goes to the page to be shown, a
 * failed load is reported to the page.
 */
public class RewardAdListener implements AdLoadCallback<AdItem2> {
    public final AbsRewardVideoActivityNew activity;

    public RewardAdListener(AbsRewardVideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(AdItem2 adItem) {
        // A loaded item that is not a RewardVideoAdHolder is passed on as null, leaving the page
        // to handle that case.
        AbsRewardVideoActivityNew.deliverAd(activity,
                adItem instanceof RewardVideoAdHolder ? (RewardVideoAdHolder) adItem : null);
    }

    @Override
    public void onError(int error, String msg) {
        // Errors for a destroyed page are dropped; otherwise the page gets -1 first, then the code
        // and message.
        if (!activity.isActivityDestroyed()) {
            activity.onAdError(-1, error, msg);
        }
    }
}

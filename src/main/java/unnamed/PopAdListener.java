/*
 * Ad event listener for a pop-up ad activity. Rendering puts the ad's view alone into the
 * activity's container. Showing and clicking are first reported to the presenter's ad loader, when
 * one exists, and then the activity is notified. Closing empties the container, and errors are
 * ignored.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.mm.ui.BaseGeneralPopAdActivity;

public class PopAdListener implements AdEventListener {

    public final BaseGeneralPopAdActivity activity;
    public final PopAdController presenter;

    public PopAdListener(BaseGeneralPopAdActivity activity, PopAdController presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onAdError(AdData ad, int errorCode, String message) {

    }

    @Override
    public void onAdShow(AdData ad) {
        if (presenter.adLoader != null) {
            presenter.adLoader.reportShow(ad);
        }
        BaseGeneralPopAdActivity.onAdShown(activity);
        activity.onAdStateChanged(0);
    }

    @Override
    public void onAdRender(AdData ad) {
        // Clearing first keeps at most one ad view in the container when render fires again.
        activity.adContainer.removeAllViews();
        View adView = ad.getAdView();
        activity.adContainer.addView(adView);
    }

    @Override
    public void onAdClick(AdData ad) {
        if (presenter.adLoader != null) {
            presenter.adLoader.reportClick(ad);
        }
        BaseGeneralPopAdActivity.onAdClicked(activity, ad, 0);
    }

    @Override
    public void onAdClose(AdData ad) {
        if (activity.adContainer != null)
            activity.adContainer.removeAllViews();
    }
}

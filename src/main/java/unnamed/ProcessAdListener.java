/*
 * Connects a CachedAd's show listener to CleanProcessAdActivity's static helpers. onShow displays
 * the ad and reports a show, onClick reports a click, and onClose navigates to the next page. Both
 * reports tag the event with eventPart and the ad's sdk.
 */
package unnamed;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;

/**
 * Show events of the ad on CleanProcessAdActivity: a show or click is reported under eventPart, and
 * closing the ad moves on to the next page.
 */
public class ProcessAdListener implements CachedAd.TaskShowListener {
    public final CleanProcessAdActivity activity;
    public final String eventPart;

    public ProcessAdListener(CleanProcessAdActivity activity, String eventPart) {
        this.activity = activity;
        this.eventPart = eventPart;
    }

    @Override
    public void onShow(CachedAd ad) {
        CleanProcessAdActivity.showAd(activity, ad);
        CleanProcessAdActivity.reportShowEvent(activity, eventPart, ad.sdk);
    }

    @Override
    public void onClick(CachedAd ad) {
        CleanProcessAdActivity.reportClickEvent(activity, eventPart, ad.sdk);
    }

    @Override
    public void onClose(CachedAd ad) {
        CleanProcessAdActivity.navigateNext(activity);
    }
}

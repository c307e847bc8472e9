/*
 * Loads an interstitial ad template for an H5 game activity and shows the first ad returned once
 * it binds. After the ad closes, it hides the system bars again.
 */
package unnamed;

import com.cmcm.cmgame.activity.BaseH5GameActivity;

import java.util.List;

public class GameAdLoader {
    public BaseH5GameActivity activity;
    public BaseAdAdapter<?> adSlot;

    public GameAdLoader(BaseH5GameActivity activity) {
        this.activity = activity;
    }

    public void loadTemplate(String adSource) {
        // Takes the builder's config and sets its source name. The same config object is later
        // passed to bindAd.
        AdConfig config = AdConfig.builder().config;
        config.sourceName = adSource;

        AdRequest adRequest = new AdRequest("游戏加载模板插屏", activity, config, new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<BaseAdAdapter<?>> list) {
                // A null activity or an empty list ends the flow silently. Only the first adapter
                // is used, and it is kept in adSlot.
                if (activity == null || list == null || list.isEmpty()) {
                    return;
                }
                adSlot = list.get(0);
                adSlot.bindAd(activity, config, new AdShowCallback() {
                    @Override
                    public void onBindResult(boolean available) {
                        if (available && activity != null && adSlot != null) {
                            // The ad is shown only if bindAd marked the slot as bound. Otherwise
                            // this throws instead of showing.
                            if (!adSlot.bound) {
                                throw new IllegalStateException("call bindAd(\u2026\u2026) first");
                            }
                            adSlot.showAd(activity);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (activity != null) {
                            // Closing the ad restores immersive mode by hiding the status and
                            // navigation bars again.
                            ImmersiveHelper.hideStatusBar(activity);
                            ImmersiveHelper.hideNavigationBar(activity);
                        }
                    }
                });
            }
        });
        adRequest.load();
    }
}

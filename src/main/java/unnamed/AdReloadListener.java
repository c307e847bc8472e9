/*
 * Logs each event of the ad test page's test ad under tag "adtest", with the ad's posId, and
 * clears the page's feed container when the ad closes.
 */
package unnamed;

import com.talrobex.newad.AdTestActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * The ad test page's listener on its test ad: logs each event, and a closed ad leaves the page's feed
 * container empty again.
 */
public class AdReloadListener extends AdBridgeLoader.AdCallback {
    public final AdTestActivity activity;

    public AdReloadListener(AdTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(AdItem2 data) {
        Logger.log("adtest", "ad loaded: " + data.posId);
    }

    @Override
    public void onShown(AdItem2 data) {
        Logger.log("adtest", "ad shown: " + data.posId);
    }

    @Override
    public void onClicked(AdItem2 data) {
        Logger.log("adtest", "ad clicked: " + data.posId);
    }

    @Override
    public void onError(AdItem2 data) {
        // The data is not read here, so an error logs the same way whatever ad data comes with it.
        Logger.log("adtest", "ad error");
    }

    @Override
    public void onClosed(AdItem2 data) {
        Logger.log("adtest", "ad closed: " + data.posId);
        // The container may not exist yet, so it is cleared only when it is set; the closed ad's
        // view goes out with all other children.
        if (activity.feedWrapper != null) {
            activity.feedWrapper.removeAllViews();
        }
    }
}

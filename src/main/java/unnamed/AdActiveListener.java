/*
 * A download callback for a banner on AdTestActivity that only logs each state (idle, percent
 * progress, finished, installed) under the tag "adtest" and changes no state.
 */
package unnamed;

import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.newad.AdTestActivity;

/**
 * The ad test page's listener on the download of an app a test banner offers: logs each step.
 */
public class AdActiveListener implements BannerAdView.DownloadCallback {
    public final AdTestActivity activity;

    public AdActiveListener(AdTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdle() {
        Logger.log("adtest", "download idle");
    }

    @Override
    public void onProgressUpdate(int percent) {
        // The percent is logged as given, so 42 becomes "download 42%".
        Logger.log("adtest", "download " + percent + "%");
    }

    @Override
    public void onDownloadFinished() {
        Logger.log("adtest", "download finished");
    }

    @Override
    public void onInstalled() {
        Logger.log("adtest", "installed");
    }
}

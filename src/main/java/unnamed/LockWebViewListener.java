/*
 * Handles web view events on a lock screen activity. A tap updates the activity's panel, a clicked
 * URL opens in NewsDetailsActivity, and loading reveals the web container.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.lockscreen.page.BaseLockActivity;
import com.talrobex.battery.business.result.NewsDetailsActivity;
import com.talrobex.battery.business.result.view.CustomWebView;

public class LockWebViewListener implements CustomWebView.WebViewListener {
    public final com.talrobex.battery.business.lockscreen.page.BaseLockActivity activity;

    public LockWebViewListener(BaseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, int x) {
        // Taps update the panel with the arguments false and true. The view and x are not used.
        this.activity.panelController.update(false, true);
    }

    @Override
    public boolean onUrlClick(String url) {
        activity.startActivity(NewsDetailsActivity.createIntent(url));
        // Returning true reports that the click was handled.
        return true;
    }

    @Override
    public void onLoadingChanged(boolean loading, String error) {
        // Only the start of loading shows the container. When loading ends, any error is ignored
        // and visibility is left as it is.
        if (!loading) {
            return;
        }

        activity.webContainer.setVisibility(View.VISIBLE);
    }
}

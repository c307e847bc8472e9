package unnamed;

import android.view.View;

import com.talrobex.battery.business.result.CleanResultActivity;
import com.talrobex.battery.business.result.NewsDetailsActivity;
import com.talrobex.battery.business.result.view.CustomWebView;

/**
 * Routes CustomWebView events to the CleanResultActivity that created it.
 */
public class BrowserCallback implements CustomWebView.Callback {
    public final CleanResultActivity activity;

    public BrowserCallback(CleanResultActivity cleanResultActivity) {
        this.activity = cleanResultActivity;
    }

    @Override // com.talrobex.battery.business.result.view.CustomWebView.Callback
    public void onPageLoaded(View view, int i) {
        this.activity.scrollerLayout.setState(false, true);
    }

    @Override // com.talrobex.battery.business.result.view.CustomWebView.Callback
    public boolean onNewsClicked(String url) {
        EventLogger.getInstance().logEvent("newsfeed", "news_click_result");
        this.activity.startActivity(NewsDetailsActivity.createIntent(url));
        return true;
    }

    @Override // com.talrobex.battery.business.result.view.CustomWebView.Callback
    public void onLoadingStateChanged(boolean finished, String url) {
        CleanResultActivity cleanResultActivity = this.activity;
        // pendingReload is the inverse of finished, so it is true while a load is still in
        // progress.
        cleanResultActivity.pendingReload = true ^ finished;
        if (finished) {
            // 0 is View.VISIBLE; the view's visibility is not changed while loading.
            cleanResultActivity.webView.setVisibility(0);
        }
    }
}

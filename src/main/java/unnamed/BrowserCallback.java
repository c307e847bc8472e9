/*
 * Relays web view events to a CleanResultActivity. Progress updates set the activity's scroller
 * state, and every link click is logged and opened in NewsDetailsActivity instead of in the web
 * view. A page-finish result decides whether the view is shown or a reload is still pending.
 */
package unnamed;

import com.talrobex.battery.business.result.CleanResultActivity;
import com.talrobex.battery.business.result.NewsDetailsActivity;
import com.talrobex.battery.business.result.view.CustomWebView;
import com.tencent.smtt.sdk.WebView;

public class BrowserCallback implements CustomWebView.Listener {
    public final CleanResultActivity activity;

    public BrowserCallback(CleanResultActivity cleanResultActivity) {
        this.activity = cleanResultActivity;
    }

    @Override // com.talrobex.battery.business.result.view.CustomWebView.Listener
    public void onProgressChanged(WebView view, int i) {
        this.activity.scrollerLayout.setState(false, true);
    }

    @Override // com.talrobex.battery.business.result.view.CustomWebView.Listener
    public boolean shouldOverrideUrl(String url) {
        Analytics.getInstance().logEvent("newsfeed", "news_click_result");
        this.activity.startActivity(NewsDetailsActivity.createIntent(url));
        // Returning true tells the web view that the URL has been handled, so the view does not
        // navigate to it itself.
        return true;
    }

    @Override // com.talrobex.battery.business.result.view.CustomWebView.Listener
    public void onPageFinished(boolean finished, String url) {
        CleanResultActivity cleanResultActivity = this.activity;
        // XOR with true inverts the flag: a page that finished sets pendingReload to false, and
        // one that did not sets it to true.
        cleanResultActivity.pendingReload = true ^ finished;
        if (finished) {
            // 0 is View.VISIBLE, so the web view is shown only after a successful finish.
            cleanResultActivity.webView.setVisibility(0);
        }
    }
}

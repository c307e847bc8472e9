/*
 * Connects CustomWebView's page callbacks to NewsDetailsActivity. Only the page-finished callback
 * does any work; progress is ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.talrobex.battery.business.result.NewsDetailsActivity;
import com.talrobex.battery.business.result.view.CustomWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * Page events of the news page: the title bar takes the page's title, and links open in place.
 */
public class NewsWebViewListener implements CustomWebView.Listener {
    public final NewsDetailsActivity activity;

    public NewsWebViewListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(boolean success, String title) {
        // The title bar keeps its text when loading failed, when the page title is empty, or when
        // the title view is absent.
        if (success && !TextUtils.isEmpty(title) && activity.titleText != null) {
            activity.titleText.setText(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Returning false lets the web view load every link itself.
        return false;
    }
}

package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.view.HintView;

/**
 * Page events of the in-app browser: web links load in place, other links go to the app that
 * handles them; a loaded page hides the loading hint and names the title, a failed one shows the
 * network-error hint.
 */
public class WebViewClientImpl extends WebViewClient {
    public final TalrobexBrowserActivity activity;

    public WebViewClientImpl(TalrobexBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.logError("browser", "no app for " + url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.pageUrl = url;
        activity.loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.loadFailed || activity.timedOut) {
            return;
        }
        activity.pageReady = true;
        MainThread2.handler.removeCallbacks(activity.timeoutRunnable);
        activity.hintView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(activity.title)) {
            activity.titleView.setText(view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (!request.isForMainFrame()) {
            return;
        }
        activity.loadFailed = true;
        MainThread2.handler.removeCallbacks(activity.timeoutRunnable);
        activity.hintView.setVisibility(View.VISIBLE);
        activity.hintView.showState(HintView.HintState.NETWORK_ERROR,
                activity.getString(R.string.network_loading_error), activity.getString(R.string.re_load));
    }
}

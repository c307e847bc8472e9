/*
 * Turns WebView page callbacks into hint-view states on the rules activity. The failed field
 * carries a main-frame error from onReceivedError to onPageFinished of the same load, so a failed
 * page never sets ready and never hides the error hint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.ad.lucky.BaseLuckyMoneyRuleActivity;
import com.talrobex.framework.view.HintView;

/**
 * Page events of the rules page: a loaded page hides the hint and marks the page ready, a failed
 * one shows the network-error hint, whose tap reloads.
 */
public class RuleWebViewClient extends WebViewClient {
    public final BaseLuckyMoneyRuleActivity activity;
    /**
     * True once the current main-frame load has failed; onPageStarted clears it for each new load.
     */
    public boolean failed;

    public RuleWebViewClient(BaseLuckyMoneyRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // WebView calls onPageFinished even after an error, so this check keeps the error hint on
        // screen. A destroyed activity is left untouched.
        if (failed || activity.isActivityDestroyed()) {
            return;
        }
        activity.ready = true;
        activity.hintView.showState(HintView.HintState.HINDDEN, "", "");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors of sub-resources such as images or scripts do not fail the page.
        if (!request.isForMainFrame()) {
            return;
        }
        failed = true;
        activity.hintView.showState(HintView.HintState.NETWORK_ERROR,
                activity.getString(R.string.network_loading_error), activity.getString(R.string.re_load));
    }
}

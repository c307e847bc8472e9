/*
 * Connects CustomWebView events to the lock-screen activity: a successful load shows its web view,
 * each progress event sets the scroller layout state, and every URL is opened in
 * NewsDetailsActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talrobex.battery.business.lockscreen.page.BaseLockActivity;
import com.talrobex.battery.business.result.NewsDetailsActivity;
import com.talrobex.battery.business.result.view.CustomWebView;
import com.tencent.smtt.sdk.WebView;

public class LockWebListener implements CustomWebView.Listener {

    public final BaseLockActivity activity;

    public LockWebListener(BaseLockActivity lockActivity) {
        this.activity = lockActivity;
    }

    @Override
    public void onPageFinished(boolean isSuccess, String description) {
        // A failed load leaves the web view's visibility unchanged.
        if (!isSuccess) {
            return;
        }
        activity.lockWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(WebView v, int state) {
        // Each progress event sets the same state, whatever the value of state.
        activity.scrollerLayout.setState(false, true);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        Intent intent = NewsDetailsActivity.createIntent(url);
        activity.startActivity(intent);
        // Returns true for every URL after it has been handed to NewsDetailsActivity.
        return true;
    }
}

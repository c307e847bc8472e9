/*
 * Restarts loading in a TalrobexBrowserActivity when retry is clicked. It shows the loading hint,
 * clears the title and the ready and timed-out flags, and schedules the activity's timeout
 * runnable.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.view.HintView;

public class RetryClickListener implements View.OnClickListener {
    public final TalrobexBrowserActivity activity;

    public RetryClickListener(TalrobexBrowserActivity talrobexBrowserActivity) {
        this.activity = talrobexBrowserActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.hintView.setVisibility(View.VISIBLE);
        this.activity.titleView.setText("");
        this.activity.hintView.showState(HintView.HintState.LOADING, "", "");
        this.activity.pageReady = false;
        this.activity.timedOut = false;
        // With a network the page is reloaded and the timeout runnable gets 10 seconds. Without
        // one the runnable fires after 0.5 seconds, so the failure state returns almost at once.
        if (AppContext2.isNetworkAvailable()) {
            this.activity.webView.loadUrl(this.activity.url);
            MainThread2.handler.postDelayed(this.activity.timeoutRunnable, 10000L);
        } else {
            MainThread2.handler.postDelayed(this.activity.timeoutRunnable, 500L);
        }
    }
}

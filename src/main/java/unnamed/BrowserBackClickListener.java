/*
 * Handles a click on the browser screen's back control: it steps back through the web view's
 * history, and closes the activity once no earlier page remains.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

public class BrowserBackClickListener implements View.OnClickListener {
    public final TalrobexBrowserActivity activity;

    public BrowserBackClickListener(TalrobexBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}

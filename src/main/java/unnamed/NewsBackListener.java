/*
 * Calls finish directly instead of onBackPressed, so the activity's back-press handling is
 * skipped.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.result.NewsDetailsActivity;

/**
 * Close button of the news page.
 */
public class NewsBackListener implements View.OnClickListener {
    public final NewsDetailsActivity activity;

    public NewsBackListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

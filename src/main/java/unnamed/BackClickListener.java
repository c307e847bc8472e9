/*
 * Closes the browser activity when the view it is set on is clicked, by calling finish on the
 * activity given at construction.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

/**
 * The browser's close text: closes the page.
 */
public class BackClickListener implements View.OnClickListener {
    public final TalrobexBrowserActivity activity;

    public BackClickListener(TalrobexBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

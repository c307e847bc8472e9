/*
 * Turns the record list's scroll ratio into the alpha of the charge page's dark background view,
 * clamped to the range 0 to 1.
 */
package unnamed;

import com.talrobex.newbattery.charge.ChargeProtectionActivity;
import com.talrobex.newbattery.view.ContentRecyclerView;

/**
 * Fades the charge page's dark background in as its record list scrolls over the charge button.
 */
public class OnScrolledListener implements ContentRecyclerView.OnScrolledListener, ContentScrollHandler {
    public final ChargeProtectionActivity activity;

    public OnScrolledListener(ChargeProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollRatio(float ratio) {
        // The background view may be absent, and then the fade is skipped.
        if (activity.alphaBg != null) {
            // Out-of-range ratios are clamped: 1.4 gives full opacity 1, and -0.2 gives 0.
            activity.alphaBg.setAlpha(Math.max(0f, Math.min(1f, ratio)));
        }
    }
}

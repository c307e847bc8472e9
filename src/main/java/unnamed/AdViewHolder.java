package unnamed;

import android.view.View;

/**
 * Pairs an ad's view with its DisplayAd data and has no behaviour.
 */
public class AdViewHolder implements AdHolder {
    public View adView;
    public DisplayAd adData;
}

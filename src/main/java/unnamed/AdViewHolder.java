/*
 * Pairs an ad's View with its DisplayAd data; both fields stay null until a caller sets them.
 */
package unnamed;

import android.view.View;

public class AdViewHolder extends AdHolder {
    public View adView;
    public DisplayAd adData;
}

/*
 * Configures one app ad position: enabled switches it on or off, and options lists the ad kinds it
 * may use, each with a weight.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad position of the app (e.g. "app_start_splash"): whether it is on and the kinds of ad it may show, each
 * with a weight.
 */
public class AdPosition {
    public boolean enabled;
    public final List<Option> options = new ArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    /** One kind of ad for the position: the ad kind ("splash", "feed", "interstitial", ...) and its weight. */
    public static class Option {
        public String adPos;
        /**
         * This is the relative weight of this kind among the position's options.
         */
        public int weight;

        public Option(String adPos, int weight) {
            this.adPos = adPos;
            this.weight = weight;
        }
    }
}

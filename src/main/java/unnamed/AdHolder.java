/*
 * Holds one SDK ad for rendering: the fixed rawAd object plus text, image URL and logo fields that
 * SDK loaders fill in and banner views read.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One loaded SDK ad as the banner views render it: the SDK's own ad object and the texts and images
 * shown for it.
 */
public class AdHolder {
    /** The SDK's ad object (a view, a native ad data object, ...). */
    public final Object rawAd;
    public String title;
    public String desc;
    public String actionText;
    public String imageUrl;
    public String iconUrl;
    /** The SDK's ad mark. */
    public Bitmap logo;

    public AdHolder(Object rawAd) {
        this.rawAd = rawAd;
    }
}

/*
 * Carries the options of one ad load from the caller to the SDK loaders, which read its fields
 * directly.
 */
package unnamed;

import android.content.Context;

/**
 * One ad request handed to {@link AdSdkManager}: the SDK type, the position id and how the ad is to be shown.
 */
public class AdRequest {
    public Context context;
    /** SDK type: 1 Pangle, 2 GDT, 4 Kuaishou, 6 JD, 7 FS. */
    public int sdkType;
    public String posId;
    /**
     * With autoLoad, each banner view starts loading its ad right after the callback has received
     * the views.
     */
    public boolean autoLoad;
    public int orientation;
    /**
     * A count of 0 or less is sent to the SDK as 1.
     */
    public int adCount;
    /**
     * A size of 0 or less leaves the choice to the loader, which uses a fixed default or the
     * screen size.
     */
    public int width;
    public int height;
    /**
     * The value is in milliseconds; the splash loader passes it on in seconds.
     */
    public int timeoutMillis;
    public boolean cacheEnabled;
    public boolean closeEnabled;
    public boolean skipEnabled;
    public int renderType;
    public int retryCount;
    public boolean showLogo;
    public boolean fullScreen;
    public boolean clickable;
    public int styleType;
    public boolean preload;
    /** Banner layout to use instead of the banner's own; 0 keeps the banner's. */
    public int layoutId;
    /** The ad kind the request is for, as named in the ad log. */
    public String slot;
    /** Show the banners as soon as they are loaded. */
    public boolean autoShow;
}

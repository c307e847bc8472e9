/*
 * A plain holder whose activity is assigned by GuideManager's constructor.
 */
package unnamed;

import android.app.Activity;

/**
 * One guide dialog the home tab may show; shown is set while its dialog is up.
 */
public class GuideItem {
    public Activity activity;
    public boolean shown;
}

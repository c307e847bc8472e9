// Stand-in for Pangle's download library (AppDetailInfoActivity, the app-detail compliance screen): the type only; the stand-in never starts it.
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

/** Shows the details of an app an ad would download. */
public class AppDetailInfoActivity extends Activity {
    /** Id of the ad the page is for. */
    public long f;
}

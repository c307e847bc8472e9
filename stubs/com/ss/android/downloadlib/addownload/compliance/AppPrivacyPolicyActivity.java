// Stand-in for Pangle's download library (AppPrivacyPolicyActivity, the privacy-policy compliance screen): the type only; the stand-in never starts it.
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

/** Shows the privacy policy of an app an ad would download. */
public class AppPrivacyPolicyActivity extends Activity {
    /** Id of the ad the page is for. */
    public long d;
}

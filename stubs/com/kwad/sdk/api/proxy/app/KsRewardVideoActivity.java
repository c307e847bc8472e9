// Stand-in for the Kuaishou ad SDK (KsRewardVideoActivity, the SDK's video screen): the app only reads its class name; the stand-in never starts it.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

/** The SDK's reward video screen. */
public class KsRewardVideoActivity extends Activity {
}

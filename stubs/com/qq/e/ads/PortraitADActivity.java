// Stand-in for the GDT ad SDK (PortraitADActivity, the SDK's ad screen): the app only reads its class name; the stand-in never starts it.
package com.qq.e.ads;

import android.app.Activity;

/** The SDK's portrait ad screen. */
public class PortraitADActivity extends Activity {
}

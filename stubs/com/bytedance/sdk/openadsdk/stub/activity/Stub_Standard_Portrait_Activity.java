// Stand-in for the Pangle ad SDK (Stub_Standard_Portrait_Activity, the SDK's video screen): the app only reads its class name; the stand-in never starts it.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

/** The SDK's portrait ad screen. */
public class Stub_Standard_Portrait_Activity extends Activity {
}

// Stand-in for Pangle's download library (TTDelegateActivity, its dialog host screen): the type only; the stand-in never starts it.
package com.ss.android.downloadlib.activity;

import android.app.Activity;

/** Hosts the library's dialogs. */
public class TTDelegateActivity extends Activity {
}

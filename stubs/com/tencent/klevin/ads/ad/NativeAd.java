// Stand-in for the Klevin ad SDK (NativeAd, a loaded native feed ad): the type only; the stand-in never loads one,
// so the app's feed code never receives an instance ("no ad").
package com.tencent.klevin.ads.ad;

/** A loaded native ad. */
public class NativeAd {

    /** Releases the ad. A stand-in ad holds nothing to release. */
    public void destroy() {
    }
}

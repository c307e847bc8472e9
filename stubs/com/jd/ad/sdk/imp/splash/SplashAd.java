// Stand-in for the JD ad SDK (SplashAd, a splash ad): the type and its release only; the stand-in never loads one.
package com.jd.ad.sdk.imp.splash;

/** A splash ad. */
public class SplashAd {
    public void destroy() {
    }
}

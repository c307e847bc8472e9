// Stand-in for the Kuaishou ad SDK (KsInterstitialAd, a loaded interstitial): the type only; the stand-in never loads one.
package com.kwad.sdk.api;

/** A loaded interstitial ad. */
public interface KsInterstitialAd {
}

// Stand-in for the Kuaishou ad SDK (KsNativeAd, a loaded self-render ad): the type only; the stand-in never loads one.
package com.kwad.sdk.api;

/** A loaded self-render ad. */
public interface KsNativeAd {
    /** Material kind: 1 video, 2 single image, 3 image group. */
    int getMaterialType();
}

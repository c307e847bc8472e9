// Stand-in for the Kuaishou ad SDK (KsAdSDKImpl, the SDK core): tells the stand-in's version.
package com.kwad.sdk;

/** SDK core singleton. */
public class KsAdSDKImpl {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}

// Stand-in for the Kuaishou (KS) ad/content SDK entry point com.kwad.sdk.api.KsAdSDK, which no
// public registry serves. Only the members this app calls are here.
package com.kwad.sdk.api;

/**
 * SDK entry point. The stand-in has no SDK behind it: its load manager hands back no content.
 */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Init succeeds; the load manager still answers every load with "no ad". */
    public static boolean init(android.content.Context context, SdkConfig config) {
        return true;
    }

    /**
     * The flag is ignored in this stub.
     */
    public static void setPersonalRecommend(boolean enabled) {
    }
}

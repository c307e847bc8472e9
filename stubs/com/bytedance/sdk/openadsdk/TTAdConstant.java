// Stand-in for the Pangle ad SDK (TTAdConstant): the constant the app compares with.
package com.bytedance.sdk.openadsdk;

/** SDK constants. */
public final class TTAdConstant {
    /** Interaction type of an ad that downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}

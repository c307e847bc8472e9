// Stand-in for the FS ad SDK (FSDecideAD, which ad networks are present): tells whether each network's SDK classes are on the class path.
package com.milavia.xm.ad;

/** Decides which third-party ad networks the FS SDK may use. */
public final class FSDecideAD {
    private FSDecideAD() {
    }

    private static boolean present(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** Baidu. */
    public static boolean Isbd() {
        return present("com.baidu.mobads.sdk.api.BDAdConfig");
    }

    /** Pangle (toutiao). */
    public static boolean Istt() {
        return present("com.bytedance.sdk.openadsdk.TTAdSdk");
    }

    /** Kuaishou. */
    public static boolean Isks() {
        return present("com.kwad.sdk.api.KsAdSDK");
    }

    /** GDT (tencent). */
    public static boolean Isgdt() {
        return present("com.qq.e.comm.managers.GDTAdSdk");
    }

    /** Huawei. */
    public static boolean Ishw() {
        return present("com.huawei.hms.ads.HwAds");
    }
}

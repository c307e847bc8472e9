// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.common) SdkBootstrap, which no registry serves.
package cn.jiguang.jmlinksdk.common;

import cn.jiguang.jmlinksdk.config.JMLinkConfig;

/** Runs when the SDK's implementation class loads: this replacement has no native parts, so it only logs. */
public class SdkBootstrap {

    public static void load() {
        JMLinkConfig.getInstance().debug("SdkBootstrap", "jmlink 1.2.0 loaded", null);
    }
}

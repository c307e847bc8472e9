// Stand-in for the Baidu ad SDK (BDAdConfig, its init settings and init call): init succeeds.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** SDK settings; init() starts the SDK. */
public class BDAdConfig {
    public final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    /** Starts the SDK; the stand-in has nothing to start. */
    public void init() {
    }

    /** Builds a BDAdConfig. */
    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}

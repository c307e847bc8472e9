// Stand-in for the Klevin ad SDK (InnerBrowserBuilder, builds its in-app browser).
package com.tencent.klevin.engine.web.browser;

import android.content.Context;

import com.tencent.klevin.engine.web.AdWebConfig;

/** Builds an InnerBrowser for a page, with the ad it belongs to (or null for a plain page). */
public class InnerBrowserBuilder {
    private final Context context;
    private final AdWebConfig config;

    public InnerBrowserBuilder(Context context, AdWebConfig config) {
        this.context = context;
        this.config = config;
    }

    public InnerBrowser build() {
        return new InnerBrowser(context, config);
    }
}

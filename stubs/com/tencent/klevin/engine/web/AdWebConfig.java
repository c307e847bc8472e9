// Stand-in for the Klevin ad SDK (AdWebConfig, the ad an in-app browser page belongs to).
package com.tencent.klevin.engine.web;

import com.tencent.klevin.ads.bean.AdBean;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

/** The ad, its position and its ad type tag for a browser page. */
public class AdWebConfig {
    public final AdBean adBean;
    public final Sspservice.Position position;
    public final String adType;

    public AdWebConfig(AdBean adBean, Sspservice.Position position, String adType) {
        this.adBean = adBean;
        this.position = position;
        this.adType = adType;
    }
}

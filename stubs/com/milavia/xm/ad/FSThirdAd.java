// Stand-in for the FS ad SDK (FSThirdAd, a third-party ad slot the server names): reads the slot's ids from the server entry.
package com.milavia.xm.ad;

import com.obrilor.video.entity.FSADAdEntity;

/** A third-party network slot handed back to the app to load itself. */
public class FSThirdAd {
    public final FSADAdEntity.AD ad;

    public FSThirdAd(FSADAdEntity.AD ad) {
        this.ad = ad;
    }

    /** App id at the third-party network. */
    public String getAppID() {
        return ad.appId;
    }

    /** Placement (slot) id at the third-party network. */
    public String getADP() {
        return ad.adp;
    }

    /** Network name, e.g. "TENCENT". */
    public String getADTypeName() {
        return ad.getAdType() == null ? "" : ad.getAdType().name();
    }
}

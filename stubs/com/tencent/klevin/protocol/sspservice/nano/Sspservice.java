// Stand-in for the Klevin ad SDK (Sspservice, the ad server's protocol messages): the two messages the ad pages read.
package com.tencent.klevin.protocol.sspservice.nano;

/** Ad server protocol messages. */
public final class Sspservice {

    private Sspservice() {
    }

    /** The creative of one ad: its template and the advertised app's details. */
    public static final class Adm {
        /** 100 image splash, 101 video splash; other values belong to other ad forms. */
        public long template;
        public String appName;
        public String appVersion;
        public String developer;
        public String permissionDescUrl;
        public String privacyPolicyUrl;
    }

    /** The ad position (slot) a request was made for. */
    public static final class Position {
        public int adCount;
        public long posId;
    }
}

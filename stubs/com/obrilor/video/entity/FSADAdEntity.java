// Stand-in for the FS ad SDK (FSADAdEntity, the FS server's answer to an ad request): the fields the app reads; the stand-in never receives one.
package com.obrilor.video.entity;

import java.util.ArrayList;
import java.util.List;

/** Ads the FS server offers for a slot. */
public class FSADAdEntity {
    public List<AD> adList = new ArrayList<>();
    /** 1: try the slots one after another; otherwise at once. */
    public int wfType;

    public List<AD> getAdList() {
        return adList;
    }

    public int getWfType() {
        return wfType;
    }

    /** Ad networks. */
    public enum AdType {
        TENCENT, BAIDU, KUAISHOU, HUAWEI, TOUTIAO
    }

    /** One offered ad: FS's own or a third-party slot. */
    public static class AD {
        public boolean obrilorAD;
        public AdType adType;
        public String adTypeThirdpart = "";
        public Monitor monitor;
        public String policyType = "";
        public String adId = "";
        /** Third-party app id and placement id. */
        public String appId = "";
        public String adp = "";

        public boolean isObrilorAD() {
            return obrilorAD;
        }

        public AdType getAdType() {
            return adType;
        }

        public String getAd_type_thirdpart() {
            return adTypeThirdpart;
        }

        public Monitor getMonitor() {
            return monitor;
        }

        public String getPolicyType() {
            return policyType;
        }

        public String getAdId() {
            return adId;
        }
    }

    /** Tracking of an ad. */
    public static class Monitor {
        public List<View> view = new ArrayList<>();

        public List<View> getView() {
            return view;
        }
    }

    /** A view-tracking point (seconds into the ad). */
    public static class View {
        public int point;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}

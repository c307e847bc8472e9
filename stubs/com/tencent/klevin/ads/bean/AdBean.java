// Stand-in for the Klevin ad SDK (AdBean, one ad as the ad server returned it): the fields the ad pages read,
// passed to them as the Parcelable intent extra "ads".
package com.tencent.klevin.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

import java.util.ArrayList;
import java.util.List;

/** One ad: its creative, tracking URLs, landing page and download link. */
public class AdBean implements Parcelable {
    public Sspservice.Adm adm;
    public String requestId;
    public List<String> imp_track_urls;
    public List<String> imp_end_track_urls;
    public List<String> click_track_urls;
    public List<String> close_track_urls;
    public List<String> play_track_urls;
    public String download_url;
    public String landing_page;
    /** True when the creative image is square. */
    public boolean square;
    /** 302 portrait; other values landscape. */
    public long orientationType;

    public AdBean() {
    }

    protected AdBean(Parcel in) {
        if (in.readInt() == 1) {
            adm = new Sspservice.Adm();
            adm.template = in.readLong();
            adm.appName = in.readString();
            adm.appVersion = in.readString();
            adm.developer = in.readString();
            adm.permissionDescUrl = in.readString();
            adm.privacyPolicyUrl = in.readString();
        }
        requestId = in.readString();
        imp_track_urls = readList(in);
        imp_end_track_urls = readList(in);
        click_track_urls = readList(in);
        close_track_urls = readList(in);
        play_track_urls = readList(in);
        download_url = in.readString();
        landing_page = in.readString();
        square = in.readInt() == 1;
        orientationType = in.readLong();
    }

    private static List<String> readList(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        in.readStringList(list);
        return list;
    }

    private static void writeList(Parcel dest, List<String> list) {
        dest.writeInt(list == null ? 0 : 1);
        if (list != null) {
            dest.writeStringList(list);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adm == null ? 0 : 1);
        if (adm != null) {
            dest.writeLong(adm.template);
            dest.writeString(adm.appName);
            dest.writeString(adm.appVersion);
            dest.writeString(adm.developer);
            dest.writeString(adm.permissionDescUrl);
            dest.writeString(adm.privacyPolicyUrl);
        }
        dest.writeString(requestId);
        writeList(dest, imp_track_urls);
        writeList(dest, imp_end_track_urls);
        writeList(dest, click_track_urls);
        writeList(dest, close_track_urls);
        writeList(dest, play_track_urls);
        dest.writeString(download_url);
        dest.writeString(landing_page);
        dest.writeInt(square ? 1 : 0);
        dest.writeLong(orientationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdBean> CREATOR = new Creator<AdBean>() {
        @Override
        public AdBean createFromParcel(Parcel in) {
            return new AdBean(in);
        }

        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }
    };

    public Sspservice.Adm getAdm() {
        return adm;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<String> getImp_track_urls() {
        return imp_track_urls;
    }

    public List<String> getImp_end_track_urls() {
        return imp_end_track_urls;
    }

    public List<String> getClick_track_urls() {
        return click_track_urls;
    }

    public List<String> getClose_track_urls() {
        return close_track_urls;
    }

    public List<String> getPlay_track_urls() {
        return play_track_urls;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getLanding_page() {
        return landing_page;
    }

    public boolean isSquare() {
        return square;
    }

    public long getOrientationType() {
        return orientationType;
    }
}

/*
 * Carries the details of one media item, including title, image, duration, creation time, provider
 * and several links, with plain getters and setters over public fields.
 */
package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

import java.io.Serializable;

public class MediaDetail extends BaseEntity implements Serializable {
    public String title;
    public String image;
    /**
     * Duration is held as a String, unlike create_time, which is a long and reads 0 when unset.
     */
    public String duration;
    public long create_time;
    /**
     * Java serialization also writes provider, so the Provider type must be serializable as well
     * or writing this object fails.
     */
    public Provider provider;
    public String share_url;
    public String  h5_url;
    public String  video_id;


    public long getCreate_time() {
        return create_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getImage() {
        return image;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    @Override
    public String toString() {
        // Lists only the first five fields, leaving out share_url, h5_url and video_id.
        // create_time is shown inside quotes even though it is numeric.
        return "MediaDetail{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", duration='" + duration + '\'' +
                ", create_time='" + create_time + '\'' +
                ", provider=" + provider +
                '}';
    }
}

/*
 * Holds a set of domain strings plus small per-feature settings, each group kept in its own nested
 * Serializable class. Every field is public and each accessor only reads or writes one field, with
 * no checks or defaults, so unset strings and arrays stay null and unset ints stay 0. Setters
 * exist for only four of the top-level fields. The nested configs are read through getters and
 * filled by assigning their public fields directly.
 */
package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

import java.io.Serializable;

import unnamed.JsonName;

public class DomainEntity extends BaseEntity {
    /**
     * The getter returns this same array, not a copy, so a caller that changes its elements
     * changes this object.
     */
    public String[] init_domain;
    public ServiceDomain service_domain;
    public String report_domain;
    public String ad_domain;
    public PlayConfig play;
    public GameConfig mini_game;
    public SearchConfig search;
    public TopicConfig topic;

    public String getAd_domain() {
        return ad_domain;
    }

    /**
     * The getter is named after the feature rather than the field. It returns mini_game, which is
     * null when never assigned.
     */
    public GameConfig getGameConfig() {
        return mini_game;
    }

    public String[] getInit_domain() {
        return init_domain;
    }

    public PlayConfig getPlayConfig() {
        return play;
    }

    public String getReport_domain() {
        return report_domain;
    }

    public SearchConfig getSearchConfig() {
        return search;
    }

    public ServiceDomain getService_domain() {
        return service_domain;
    }

    public TopicConfig getTopicConfig() {
        return topic;
    }

    /**
     * No setters exist for play, mini_game, search or topic; those are set through their public
     * fields.
     */
    public void setAd_domain(String ad_domain) {
        this.ad_domain = ad_domain;
    }

    public void setInit_domain(String[] init_domain) {
        this.init_domain = init_domain;
    }

    public void setReport_domain(String report_domain) {
        this.report_domain = report_domain;
    }

    public void setService_domain(ServiceDomain service_domain) {
        this.service_domain = service_domain;
    }

    /**
     * Both ints read 0 when not set, so a caller cannot tell an absent value from an explicit
     * zero.
     */
    public static class TopicConfig implements Serializable {
        public int display;
        public int interval;

        public int getDisplay() {
            return display;
        }

        public int getInterval() {
            return interval;
        }
    }

    public static class SearchConfig implements Serializable {
        public int display;
        public String icon_url;

        public int getDisplay() {
            return display;
        }

        public String getIcon_url() {
            return icon_url;
        }
    }

    public static class GameConfig implements Serializable {
        public int display;
        public String icon_url;
        public String landing_url;

        public int getDisplay() {
            return display;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getLanding_url() {
            return landing_url;
        }
    }

    public static class PlayConfig implements Serializable {
        public int watermark;

        public int getWatermark() {
            return watermark;
        }
    }

    /**
     * Each field holds one named domain string, and every getter and setter passes its value
     * through unchanged.
     */
    public static class ServiceDomain implements Serializable {
        public String adconf;
        public String comment;
        public String common;
        public String core;
        public String play;
        /**
         * static is a reserved word in Java, so the field is named stati and the annotation
         * carries the key name static.
         */
        @JsonName("static")
        public String stati;

        public String getAdconf() {
            return adconf;
        }

        public String getComment() {
            return comment;
        }

        public String getCommon() {
            return common;
        }

        public String getCore() {
            return core;
        }

        public String getPlay() {
            return play;
        }

        public String getStati() {
            return stati;
        }

        public void setAdconf(String adconf) {
            this.adconf = adconf;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public void setCore(String core) {
            this.core = core;
        }

        public void setPlay(String play) {
            this.play = play;
        }

        public void setStati(String stati) {
            this.stati = stati;
        }
    }
}

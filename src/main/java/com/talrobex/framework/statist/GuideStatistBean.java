package com.talrobex.framework.statist;

/**
 * One guide statistics record: where it happened (context, page, scene) and one named value, e.g. a time stamp.
 */
public class GuideStatistBean {
    public final String context;
    public final String page;
    public final String scene;
    public final String key;
    public final long value;

    public GuideStatistBean(String context, String page, String scene, String key, long value) {
        this.context = context;
        this.page = page;
        this.scene = scene;
        this.key = key;
        this.value = value;
    }
}

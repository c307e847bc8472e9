// Stand-in for the Klevin ad SDK (TrackUrls, an ad's impression-end tracking URLs): called once when the
// impression that start() began is stopped.
package com.tencent.klevin.utils;

import java.util.Collections;
import java.util.List;

/** Impression-end tracking: start() when the ad shows, stop() when it leaves the screen. */
public class TrackUrls {
    private final List<String> urls;
    private boolean started;

    public TrackUrls(List<String> urls) {
        this.urls = urls;
    }

    public void start() {
        started = true;
    }

    /** Calls the URLs once per started impression. */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        TrackReporter.getInstance().reportAll(urls, Collections.<String>emptyList(), Collections.<String>emptyList());
    }
}

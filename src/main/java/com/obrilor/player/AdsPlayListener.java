/*
 * Receives ad playback events: start, end, exposure, click, duration and time updates.
 */
package com.obrilor.player;

public interface AdsPlayListener {
    void onAdsPlayStart();
    void onAdsPlayEnd();
    void onADExposure(String adType);
    void onAdsClick(String adType);
    void onAdsDuration(int duration);
    void onAdsTimeUpdate(int duration);
}

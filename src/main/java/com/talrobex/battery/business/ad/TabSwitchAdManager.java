package com.talrobex.battery.business.ad;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.talrobex.newad.cache.AdBridgeLoader;

import unnamed.FullScreenVideoAdAdapter;
import unnamed.InterstitialAdHolder;

/**
 * Single shared lifecycle observer. It tracks whether the observed owner is resumed and destroys
 * the pending ad on ON_DESTROY.
 */
public class TabSwitchAdManager implements LifecycleObserver {

    public boolean isResumed;
    public int loadCount = 0;
    public long lastResumeTime;
    public long lastLoadTime = 0L;
    public AdBridgeLoader adLoader;
    public FullScreenVideoAdAdapter pendingAd;
    /**
     * Tab-switch ads shown at most this many times; 0 (not configured) turns them off.
     */
    public int maxShowCount;
    /**
     * Minimum milliseconds between two tab-switch ads.
     */
    public long interval;
    /**
     * SystemClock.elapsedRealtime() of the last tab-switch ad shown.
     */
    public long lastShowTime;
    /**
     * The interstitial loaded for a tab switch and not shown yet.
     */
    public InterstitialAdHolder cachedAd;
    public boolean adLoaded;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onPageDestroy() {
        if (pendingAd != null) {
            pendingAd.destroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onPageResume() {
        isResumed = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onPageStop() {
        isResumed = false;
    }

    /**
     * The instance is created when Holder is first accessed, and JVM class initialisation makes
     * that thread-safe.
     */
    public static class Holder {
        public static final TabSwitchAdManager INSTANCE = new TabSwitchAdManager();
    }
}

package com.talrobex.battery.business.ad;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.talrobex.ad.cache.AdBridgeLoader;

import unnamed.FullScreenVideoAdAdapter;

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

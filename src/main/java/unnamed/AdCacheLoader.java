/*
 * Runs through the groups from a Builder one at a time: nextGroup finds the next non-empty group
 * and requests each slot, request picks the platform's loader and the load method for adType, and
 * each SlotCallback passes the outcome through MainThread2.postNow to onSlotLoaded or onSlotError.
 * groupIndex, pending, delivered and the last error are the shared state of one load and are never
 * reset, so an instance serves a single start.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one ad kind ("splash", "feed", "interstitial", "full_screen_video", "reward_video") from groups of SDK
 * slots, a waterfall: all slots of a group are asked at once, and the next group is tried only when every slot of
 * the group has failed. The first ad loaded goes to the callback; with cacheMultiple the later ones of the same
 * group do too, else they are released. When every group fails the callback gets the last error. Results reach
 * the callback on the main thread.
 */
public class AdCacheLoader {
    public final Context context;
    public final AdLoadCallback callback;
    public final boolean cacheMultiple;
    public final List<ArrayList<AdConfigItem2>> groups;
    public final String adType;

    /**
     * Starts before the first group because nextGroup pre-increments it.
     */
    private int groupIndex = -1;
    private int pending;
    private boolean delivered;
    /**
     * These defaults are what onError gets when no group has a slot: an empty group list reports
     * -1 with "no ad slot".
     */
    private int lastErrorCode = -1;
    private String lastErrorMessage = "no ad slot";

    public AdCacheLoader(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.cacheMultiple = builder.cacheMultiple;
        // A null group list becomes empty, so start goes straight to the error callback.
        this.groups = builder.groups == null ? new ArrayList<ArrayList<AdConfigItem2>>() : builder.groups;
        this.adType = builder.adType;
    }

    /** Starts with the first group. */
    public void start() {
        MainThread2.postNow(new Runnable() {
            @Override
            public void run() {
                nextGroup();
            }
        });
    }

    private void nextGroup() {
        // Null or empty groups are skipped; pending is set before any request because a slot can
        // fail synchronously inside request and decrement it.
        while (++groupIndex < groups.size()) {
            ArrayList<AdConfigItem2> group = groups.get(groupIndex);
            if (group == null || group.isEmpty()) {
                continue;
            }
            pending = group.size();
            for (AdConfigItem2 item : group) {
                request(item);
            }
            return;
        }
        // Reached when the groups run out; a callback that already got an ad gets no error.
        if (!delivered && callback != null) {
            callback.onError(lastErrorCode, lastErrorMessage);
        }
    }

    private void request(AdConfigItem2 item) {
        // A null item, or a platform other than 1 or 2, counts as a failed slot, so the group can
        // still finish.
        AdLoader3 loader = item == null ? null : getLoader(item.platform);
        if (loader == null) {
            onSlotError(item, -1, "unsupported ad platform");
            return;
        }
        AdRequest2 request = new AdRequest2(context, item.adId, adType);
        try {
            // Each kind goes to its own load method with a SlotCallback typed for that ad class;
            // an unknown or null adType fails the slot.
            if ("splash".equals(adType)) {
                loader.loadSplash(request, new SlotCallback<SplashAdWrapper>(item));
            } else if ("feed".equals(adType)) {
                loader.loadFeed(request, new SlotCallback<FeedAdHolder>(item));
            } else if ("interstitial".equals(adType)) {
                loader.loadInterstitial(request, new SlotCallback<InterstitialAdHolder>(item));
            } else if ("full_screen_video".equals(adType)) {
                loader.loadFullScreenVideo(request, new SlotCallback<FullScreenAdWrapper>(item));
            } else if ("reward_video".equals(adType)) {
                loader.loadRewardVideo(request, new SlotCallback<RewardVideoAdHolder>(item));
            } else {
                onSlotError(item, -1, "unsupported ad type: " + adType);
            }
        } catch (RuntimeException e) {
            Logger.error("ad_cache", e);
            // An exception thrown during the SDK call becomes a slot error, so pending still
            // reaches zero.
            onSlotError(item, -1, String.valueOf(e.getMessage()));
        }
    }

    /** The SDK loader for a platform number, or null for an SDK this loader does not use. */
    public static AdLoader3 getLoader(int platform) {
        switch (platform) {
            case 1:
                return new TtAdLoader();
            case 2:
                return new GdtAdLoader();
            default:
                return null;
        }
    }

    /**
     * callback is a raw AdLoadCallback, so passing it an AdItem2 is an unchecked call.
     */
    @SuppressWarnings("unchecked")
    private void onSlotLoaded(AdConfigItem2 item, AdItem2 ad) {
        pending--;
        // The slot's id is written onto the ad before it is delivered or released.
        ad.adId = item.adId;
        if (!delivered) {
            delivered = true;
            if (callback != null) {
                callback.onLoaded(ad);
            }
        } else if (cacheMultiple && callback != null) {
            callback.onLoaded(ad);
        } else {
            ad.release();
        }
    }

    private void onSlotError(AdConfigItem2 item, int code, String message) {
        pending--;
        // Each error overwrites the previous one, so the final report carries the last slot that
        // failed.
        lastErrorCode = code;
        lastErrorMessage = message;
        Logger.log("ad_cache", "slot failed: " + (item == null ? null : item.adId) + ", " + code + ", " + message);
        // Moves on only when the whole group has failed and nothing was delivered; an error after
        // a delivery, or while other slots are pending, only records the error.
        if (pending <= 0 && !delivered) {
            nextGroup();
        }
    }

    /** The result of one slot, moved to the main thread. */
    public class SlotCallback<T extends AdItem2> implements AdLoadCallback<T> {
        public final AdConfigItem2 item;

        public SlotCallback(AdConfigItem2 item) {
            this.item = item;
        }

        @Override
        public void onLoaded(final T adItem) {
            // Each SDK result passes through MainThread2.postNow before it touches pending and
            // delivered; a null ad counts as error 0.
            MainThread2.postNow(new Runnable() {
                @Override
                public void run() {
                    if (adItem == null) {
                        onSlotError(item, 0, "ad is null");
                    } else {
                        onSlotLoaded(item, adItem);
                    }
                }
            });
        }

        @Override
        public void onError(final int error, final String msg) {
            MainThread2.postNow(new Runnable() {
                @Override
                public void run() {
                    onSlotError(item, error, msg);
                }
            });
        }
    }

    /** Settings of one load. */
    public static class Builder {
        public final Context context;
        public final AdLoadCallback callback;
        public boolean cacheMultiple;
        public List<ArrayList<AdConfigItem2>> groups;
        public String adType;

        public Builder(Context context, AdLoadCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public Builder cacheMultiple(boolean cacheMultiple) {
            this.cacheMultiple = cacheMultiple;
            return this;
        }

        public Builder groups(List<ArrayList<AdConfigItem2>> groups) {
            this.groups = groups;
            return this;
        }

        public Builder adType(String adType) {
            this.adType = adType;
            return this;
        }

        /**
         * load both builds and starts; unset fields stay false or null, and a null adType fails
         * every slot.
         */
        public AdCacheLoader load() {
            AdCacheLoader loader = new AdCacheLoader(this);
            loader.start();
            return loader;
        }
    }
}

/*
 * Loads one group of ad slots in parallel and presents the results as an ObservableSource for
 * CacheAdLoader. subscribe keeps only the ads whose ids are in loadAdIds, posts one load per slot
 * to the main looper and counts the answers still pending. The shared done flag also serves as the
 * lock, so whichever comes first (last answer, timeout or dispose) ends the stream, and
 * LoadCompleteData plus onComplete are emitted at most once. load picks the SDK loader by slot
 * type and the request method by substrings of adType.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * One group of the cache loader ({@link CacheAdLoader}): when subscribed it asks the SDK of every slot
 * in loadAdIds at once and emits each loaded {@link CachedAd}, a {@link CacheAdLoader.LoadFailData} per
 * failed slot, a {@link CacheAdLoader.TimeOutData} when timeout passes first, then
 * {@link CacheAdLoader.LoadCompleteData}, and completes.
 */
public class AdGroup implements ObservableSource<Object> {
    public final List<AdItem> ads = new ArrayList<>();
    public String adType;
    /** Position of the group in the loader's list. */
    public int index;
    /** Slot ids of this group that no earlier group has tried; only these are loaded. */
    public HashSet<String> loadAdIds;
    /** Milliseconds the group may take. */
    public long timeout;
    public Context context;

    /** The SDK loader of the cache loader for an SDK type, or null for an SDK it has none for. */
    public static CacheSdkLoader getLoader(int sdk) {
        return sdk == 4 ? new KsAdLoader() : null;
    }

    @Override
    public void subscribe(final Observer<? super Object> observer) {
        // This handler is private to one subscription, so clearing all of its callbacks later
        // touches nothing else.
        final Handler handler = new Handler(Looper.getMainLooper());
        // One-element arrays let the anonymous classes below read and change these values; done is
        // also the monitor for both.
        final boolean[] done = new boolean[1];
        final int[] pending = new int[1];
        // Disposing only sets done, so later results are dropped (a loaded ad is destroyed) and no
        // completion is emitted; SDK requests already started keep running.
        observer.onSubscribe(new Disposable() {
            @Override
            public void dispose() {
                synchronized (done) {
                    done[0] = true;
                }
            }

            @Override
            public boolean isDisposed() {
                synchronized (done) {
                    return done[0];
                }
            }
        });
        // Items that are null, or whose id is not in loadAdIds (or all items when loadAdIds is
        // null), are skipped; e.g. ads {a, b, c} with loadAdIds {b} loads only b.
        final List<AdItem> items = new ArrayList<>();
        for (AdItem item : ads) {
            if (item != null && loadAdIds != null && loadAdIds.contains(item.id)) {
                items.add(item);
            }
        }
        // done is set before emitting, so a later call from the timeout or from the last callback
        // returns without emitting LoadCompleteData twice.
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                synchronized (done) {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                }
                observer.onNext(new CacheAdLoader.LoadCompleteData());
                observer.onComplete();
            }
        };
        // With nothing to load, the group completes at once with LoadCompleteData and no timer is
        // posted.
        if (items.isEmpty()) {
            finish.run();
            return;
        }
        // Each slot answers once, through onLoaded or onError, and each answer lowers this count.
        pending[0] = items.size();
        // The timer fires after timeout ms, or 2000 ms when timeout is 0 or negative, emits
        // TimeOutData and then finishes; answers that arrive later find done set and are dropped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (done) {
                    if (done[0]) {
                        return;
                    }
                }
                observer.onNext(new CacheAdLoader.TimeOutData());
                finish.run();
            }
        }, timeout > 0 ? timeout : 2000L);
        for (final AdItem item : items) {
            final AdLoadCallback<CachedAd> callback = new AdLoadCallback<CachedAd>() {
                @Override
                public void onLoaded(CachedAd ad) {
                    synchronized (done) {
                        if (done[0]) {
                            // An ad that arrives after the group finished is destroyed here, since
                            // no one downstream will receive it.
                            ad.destroy();
                            return;
                        }
                        pending[0]--;
                    }
                    // The SDK result does not know its slot, so the group's type and the slot's
                    // SDK, id and price are copied onto it, with the group index stored as level,
                    // before it is emitted.
                    ad.adType = adType;
                    ad.sdk = item.sdk;
                    ad.id = item.id;
                    ad.cpm = item.cpm;
                    ad.level = index;
                    observer.onNext(ad);
                    checkFinished();
                }

                @Override
                public void onError(int error, String msg) {
                    synchronized (done) {
                        if (done[0]) {
                            return;
                        }
                        pending[0]--;
                    }
                    // A failure is emitted as data, not onError, so one failed slot does not end
                    // the stream for the others.
                    observer.onNext(new CacheAdLoader.LoadFailData(error, msg));
                    checkFinished();
                }

                // Runs after each answer and outside the lock; once the count reaches 0 the
                // pending timeout is cleared and the group finishes.
                void checkFinished() {
                    boolean last;
                    synchronized (done) {
                        last = pending[0] <= 0;
                    }
                    if (last) {
                        // Every slot has answered by now, so all load runnables have already run
                        // and this only drops the timeout.
                        handler.removeCallbacksAndMessages(null);
                        finish.run();
                    }
                }
            };
            // Each SDK call is deferred to the main looper, so loads start only after subscribe
            // has set up the counter and the timer.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    load(item, callback);
                }
            });
        }
    }

    /** Asks the SDK of the slot for one ad of this group's type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(AdItem item, AdLoadCallback<CachedAd> callback) {
        // Only SDK type 4 has a loader; any other type fails at once with -1, which still counts
        // as that slot's answer.
        CacheSdkLoader loader = getLoader(item.sdk);
        if (loader == null) {
            callback.onError(-1, "no loader for sdk " + item.sdk);
            return;
        }
        AdRequest request = new AdRequest();
        request.context = context;
        request.sdkType = item.sdk;
        request.posId = item.id;
        request.slot = adType;
        request.adCount = 1;
        AdLoadCallback raw = callback;
        // A null type becomes an empty string and ends in a feed request; matching is by substring
        // in this order, so a type containing both "splash" and "reward" loads a splash.
        String type = adType == null ? "" : adType;
        if (type.contains("splash")) {
            loader.loadSplashAd(request, raw);
        } else if (type.contains("reward")) {
            loader.loadRewardAd(request, raw);
        } else if (type.contains("interstitial")) {
            loader.loadInterstitialAd(request, raw);
        } else if (type.contains("full_screen")) {
            loader.loadFullScreenAd(request, raw);
        } else {
            loader.loadFeedAd(request, raw);
        }
    }
}

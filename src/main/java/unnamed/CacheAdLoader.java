/*
 * Loads configured ad groups one at a time for caching and stops after the first group that yields
 * an ad. Builder validates its settings, may swap in the application context for background loads,
 * and for front-end junk users keeps only the last configured groups. load() sends daily stat
 * events, filters and de-duplicates the groups into AdGroup sources, and concatenates them on the
 * io scheduler. Its observer counts CachedAd items and group-completion markers to decide when to
 * call the listener's onAdLoaded, onFailed and onFinished.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

public class CacheAdLoader {
    private static final String TAG = "ad_cache";
    public Context context;
    public AdLoadListener listener;
    public List<List<AdItem>> groups;
    public String adType;
    public boolean junkUser; // 是否垃圾用户
    public boolean front; // 前台还是后台

    public boolean allowZeroCpm; // 要把cpm返回0的广告也加载出来

    /**
     * Counts CachedAd items forwarded to the listener; neither counter is reset by load(), so a
     * second load() on the same instance starts from the previous totals.
     */
    public final AtomicInteger loadedAdCount = new AtomicInteger(0);
    /**
     * Counts LoadCompleteData markers; compared with the number of AdGroup sources to detect that
     * every group ended without an ad.
     */
    public final AtomicInteger completeGroupCount = new AtomicInteger(0);
    /**
     * Set in onSubscribe before any item arrives; disposing it stops the concatenated chain so
     * later groups are never subscribed.
     */
    public Disposable disposable;

    /**
     * Stream item that load()'s observer only logs and otherwise ignores.
     */
    public static class TimeOutData {
        @NonNull
        @Override
        public String toString() {
            return "TimeOutData{" +
                    '}';
        }
    }

    /**
     * Stream item that load()'s observer counts as the end of one group.
     */
    public static class LoadCompleteData {
        @NonNull
        @Override
        public String toString() {
            return "LoadCompleteData{" +
                    '}';
        }
    }

    /**
     * Failure item with a code and message; load()'s observer only logs it, so only
     * LoadCompleteData advances the group accounting.
     */
    public static class LoadFailData {
        public int errorCode;
        public String errorMessage;

        public LoadFailData(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @NonNull
        @Override
        public String toString() {
            return "LoadFailData{" +
                    "errorCode=" + errorCode +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    /**
     * onAdLoaded fires once per CachedAd; onFinished follows the first group that produced an ad,
     * the case where every group ended empty, or the case where no AdGroup survived filtering.
     */
    public interface AdLoadListener {
        void onAdLoaded(CachedAd ad);

        void onFailed(int errorCode, String errorMessage);

        void onFinished();
    }

    /**
     * Failure paths report synchronously; otherwise this returns right after subscribing and
     * results reach listener later.
     */
    public void load() {
        // Null or empty groups end here with onFailed(-1, "") and no onFinished call.
        if (AppContext.isEmpty(groups)) {
            Logger.log(TAG, "没有配置,不用加载");
            listener.onFailed(-1, "");
            return;
        }
        // 以下发送垃圾用户相关数据
        AdEventStatHelper statHelper = AdSdkInitializer.SingletonHolder.instance.statHelper;
        // Once-per-day stat: the stored value is the last DAY_OF_YEAR it was sent, so with the
        // default -1 the first call always sends, and later calls send only when the day number
        // differs.
        if (junkUser) {
            long sendStatLong = PrefsStore.getLong("junk_user_stat_date", -1L);
            long dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (dayOfYear != sendStatLong) {
                Logger.log(TAG, "打点 垃圾用户");
                statHelper.onEvent("hierarchy", "junk_user");
                PrefsStore.putLong("junk_user_stat_date", dayOfYear, null);
            }
        }

        // Same once-per-day pattern under its own key, triggered when the stored int exceeds 10,
        // whatever junkUser is.
        if (PrefsStore.getInt("sp_key_show_all_ad_time", 0) > 10) {
            long long1 = PrefsStore.getLong("before_junk_user_stat_date", -1L);
            long dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (dayOfYear != long1) {
                Logger.log(TAG, "打点 action：before_junk_user");
                statHelper.onEvent("hierarchy", "before_junk_user");
                PrefsStore.putLong("before_junk_user_stat_date", dayOfYear, null);
            }
        }

        final int groupSize = groups.size();
        final LinkedList<AdGroup> allAdTypeConfigs = new LinkedList<>();
        final HashSet<String> repeatFilterSet = new HashSet<>();
        int[] placeAd = null;

        // Background junk users with more than three groups get a random pick: later only three
        // groups with non-zero first-ad cpm are kept, while zero-cpm groups pass through
        // unaffected.
        if (!front && junkUser && groupSize > 3) {
            Logger.log(TAG, "后台缓存" + "  && " + "开启了垃圾用户过滤" + " && " + "垃圾用户" + " && " + "组数>3" + " size=" + groupSize);

            LinkedList<Integer> cpmGroupIndexList = new LinkedList<>();
            int cpmGroupCount = 0;
            for (int i = 0; i < groupSize; i++) {
                List<AdItem> ads = groups.get(i);
                // A group's cpm is judged by its first ad alone.
                if (!AppContext.isEmpty(ads) && ads.get(0).cpm != 0) {
                    cpmGroupCount++;
                    cpmGroupIndexList.add(i);
                }
            }

            // With three or fewer such groups placeAd stays null and none of them is skipped.
            if (cpmGroupCount > 3) {
                Integer[] n = cpmGroupIndexList.toArray(new Integer[0]);
                Random r = new Random();
                placeAd = new int[3];
                // Partial Fisher-Yates: each pick comes from the first n.length - i slots and is
                // then swapped to the end, so the three indices are distinct. E.g. n=[0,2,4,5,7]
                // and nextInt(5)=1 picks 2 and gives [0,7,4,5,2]; the next pick draws only from
                // 0,7,4,5.
                for (int i = 0; i < placeAd.length; i++) {
                    int index = r.nextInt(n.length - i);
                    placeAd[i] = n[index];

                    int temp = n[index];
                    n[index] = n[n.length - 1 - i];
                    n[n.length - 1 - i] = temp;
                }
                Logger.log(TAG, "cpm>0的组数大于3 选中的组为 " + placeAd[0] + " , " + placeAd[1] + " , " + placeAd[2]);
            }
        }

        for (int i = 0; i < groupSize; i++) {
            // Collects this group's ids not taken by an earlier accepted group; repeatFilterSet
            // grows only when a group is added, so ids in skipped groups stay eligible for later
            // groups.
            HashSet<String> noLoadRepeatFilterSet = new HashSet<>(); // 记录什么广告没加载进去
            for (AdItem thisGroups : groups.get(i)) {
                if (repeatFilterSet.contains(thisGroups.id)) {
                    continue;
                }
                noLoadRepeatFilterSet.add(thisGroups.id);
            }

            List<AdItem> adInfos = groups.get(i);
            if (!AppContext.isEmpty(adInfos)) {
                // Front loads skip all filtering; background loads filter by the random pick for
                // junk users, or by zero cpm otherwise.
                if (!front) {
                    if (junkUser) {
                        if (placeAd != null && adInfos.get(0).cpm != 0) {
                            boolean go = false;
                            for (int j : placeAd) {
                                if (i == j) {
                                    go = true;
                                    break;
                                }
                            }

                            if (!go) {
                                Logger.log(TAG, "跳过" + i + "组");
                                continue;
                            }
                        }
                    } else if (!allowZeroCpm && adInfos.get(0).cpm == 0) {
                        continue; // 后台缓存 && 不开启垃圾用户过滤 && 不验证0cpm广告 && 本组广告单价=0 直接跳过
                    }
                }
                AdGroup adTypeConfig = new AdGroup();
                if (!AppContext.isEmpty(adInfos)) {
                    adTypeConfig.ads.clear();
                    adTypeConfig.ads.addAll(adInfos);
                }
                adTypeConfig.adType = adType;
                // index is the position in groups, which after Builder trimming counts from the
                // start of the trimmed list.
                adTypeConfig.index = i;
                // When every id repeats an earlier group, loadAdIds is left unassigned.
                if (noLoadRepeatFilterSet.size() > 0) {
                    adTypeConfig.loadAdIds = new HashSet<>(noLoadRepeatFilterSet);
                }
                // Per-group timeout comes from the front or background setting in AdConfig.
                adTypeConfig.timeout = front ? AdConfig.SingletonHolder.instance.reqTimeoutFront : AdConfig.SingletonHolder.instance.reqTimeoutBg;
                adTypeConfig.context = context;

                allAdTypeConfigs.add(adTypeConfig);
                if (noLoadRepeatFilterSet.size() > 0) {
                    repeatFilterSet.addAll(noLoadRepeatFilterSet);
                }
            }
        }

        AdGroup[] configs = allAdTypeConfigs.toArray(new AdGroup[0]);
        final int loadTotalCount = configs.length;
        Logger.log("fzp", "mAllAdTypeConfigs size: " + loadTotalCount);

        // Everything was filtered out: report failure and finish without subscribing.
        if (configs.length == 0) {
            Logger.log(TAG, "居然没有合法的广告ID");
            listener.onFailed(-1, "");
            listener.onFinished();
            return;
        }
        // 按组依次加载
        Observable<Object> source;
        if (configs.length == 0) {
            source = Observable.empty();
        } else if (configs.length == 1) {
            // A single group is used directly; Observable.wrap requires AdGroup to be an
            // ObservableSource.
            AdGroup single = configs[0];
            ObjectHelper.requireNonNull(single, "source is null");
            source = Observable.wrap(single);
        } else {
            Observable<AdGroup> sources = Observable.fromArray(configs);
            int prefetch = Observable.bufferSize();
            ObjectHelper.requireNonNull(sources, "sources is null");
            ObjectHelper.verifyPositive(prefetch, "prefetch");
            // concatMapDelayError subscribes to each AdGroup only after the previous one
            // completes, and with tillTheEnd true an error is held until all sources finish
            // instead of cutting the chain short.
            source = sources.concatMapDelayError(Functions.<AdGroup>identity(), prefetch, true);
        }
        // Subscription runs on the io scheduler; listener callbacks run on whatever thread the
        // groups emit from.
        source.subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object t) {
                        Logger.log(TAG, t.toString() + " class name:" + t.getClass().getSimpleName());
                        // Timeouts and per-ad failures are only logged; group accounting waits for
                        // LoadCompleteData.
                        if (t instanceof TimeOutData || t instanceof LoadFailData) {
                            // do nothing
                        } else if (t instanceof CachedAd) {
                            loadedAdCount.incrementAndGet();
                            listener.onAdLoaded((CachedAd) t);
                        } else if (t instanceof LoadCompleteData) {
                            // 处理一组广告加载完毕了
                            int loadedCompleteGroupCount = completeGroupCount.incrementAndGet();
                            Logger.log("fzp", "loadedCompleteGroupCount: " + loadedCompleteGroupCount);
                            // Stop after the first group that produced any ad: disposing cancels
                            // the remaining groups. E.g. with three groups, if group 0 completes
                            // empty and group 1 yields an ad, group 2 is never subscribed.
                            if (loadedAdCount.get() > 0) {
                                Logger.log(TAG, "不再继续加载下一组");
                                disposable.dispose();
                                listener.onFinished();
                                return;
                            }
                            // Reached only while no ad has loaded; failure is reported once every
                            // source has sent its completion marker.
                            if (loadedCompleteGroupCount == loadTotalCount) {
                                Logger.log(TAG, "这次全部完成了," + "但没加载出来广告");
                                disposable.dispose();
                                listener.onFailed(-1, "");
                                listener.onFinished();
                            } else {
                                Logger.log(TAG, "需要继续加载下一组");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.log("fzp", "onComplete");
                    }

                    // Errors are logged only; the listener gets no callback on this path.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.log("fzp", "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Mutable settings copied into a new CacheAdLoader by build().
     */
    public static final class Builder {
        public String adType;
        public AdLoadListener listener;
        public List<List<AdItem>> groups;
        public Context context;
        public boolean junkUser;
        public boolean front;
        public boolean allowZeroCpm;

        /**
         * Throws IllegalArgumentException for a null context, a null listener or an empty adType.
         */
        public CacheAdLoader build() {
            CacheAdLoader p = new CacheAdLoader();
            p.listener = listener;
            p.groups = groups;
            p.adType = adType;
            p.front = front;
            p.junkUser = junkUser;
            p.allowZeroCpm = allowZeroCpm;

            if (context == null) {
                throw new IllegalArgumentException("CacheAdLoader constructor : context can not be null");
            }

            // For background loads with a non-zero effective time (the splash setting for
            // "splash", the common one otherwise) the given context is replaced by
            // AppContext.context; the Builder's own context field is overwritten too.
            if ("splash".equals(adType)) {
                if (AdConfig.SingletonHolder.instance.getSplashEffectiveTime() != 0 && !front) {
                    context = AppContext.context;
                }
                p.context = context;
            } else {
                if (AdConfig.SingletonHolder.instance.getCommonEffectiveTime() != 0 && !front) {
                    context = AppContext.context;
                }
                p.context = context;
            }

            if (listener == null) {
                throw new IllegalArgumentException("CacheAdLoader constructor : adLoadListener can not be null");
            }

            if (TextUtils.isEmpty(adType)) {
                throw new IllegalArgumentException("CacheAdLoader constructor : mAdType can not be null");
            }
            // Null groups become an empty list, so load() then takes its no-config failure path.
            if (p.groups == null) {
                p.groups = new ArrayList<>();
            }
            Logger.log(TAG, "mIsJunkUser=" + junkUser + "  mIsFront=" + front
                    + "  配置组的个数=" + p.groups.size() + "   倒数几组=" + AdConfig.SingletonHolder.instance.junkUserReqLastGroupCount);
            // 前台请求的垃圾用户只缓存最后配置的N组配置
            if (junkUser && front
                    && p.groups.size() > AdConfig.SingletonHolder.instance.junkUserReqLastGroupCount) {
                Logger.log(TAG, "垃圾用户 && 前台请求 && 配置的总个数>配置的请求最后几组");

                // Keeps only the last junkUserReqLastGroupCount groups, e.g. 5 groups with a count
                // of 2 gives startIndex 3 and keeps groups 3 and 4; subList is a view backed by
                // the original list.
                List<List<AdItem>> tempList = p.groups;
                int startIndex = tempList.size() - AdConfig.SingletonHolder.instance.junkUserReqLastGroupCount;
                p.groups = tempList.subList(startIndex, tempList.size());
            }
            return p;
        }
    }
}

/*
 * Turns category results from an MMCleanNativeImpl bridge into the cleaner's category tree and
 * into progress reports. The constructor registers this scanner on the bridge's g field.
 * onCategoryFound stores each category in cleaner.categories and links it under its parent or
 * among rootCategories. onCategoryProgress updates that category and ProgressTracker.progressMap.
 * progressUpdater reads both to send progress, size and count to listener 0, and reposts itself on
 * cleaner.handler every config.progressInterval.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo360.mobilesafe.opti.mmclean.MMCleanNativeImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryScanner extends BaseScanner<ScanListener> implements PlaceholderMarker {
    public ScanConfig config;

    public int type;
    public int scanState = 0;
    public volatile int pendingState = 0;
    public long lastRefreshTime = 0;
    public ProgressTracker progressTracker;

    public List<String> targetPaths;
    public Map<String, String> tags = new HashMap<>();

    /**
     * Sums e and f over the root categories, which onCategoryProgress fills from its size and
     * count; only root entries of progressMap count toward the percent. It reschedules itself
     * under cleaner.token, so it can be removed from the handler by that token.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long size = 0;
            long count = 0;
            for (CategoryInfo info : cleaner.rootCategories) {
                size += info.e;
                count += info.f;
            }

            final ScanListener wrapper = getListener(0);
            ProgressTracker tracker = progressTracker;
            int progress;
            if (tracker.finished) {
                progress = 100;
            } else {
                // 累加各根分类的进度
                float sum = 0.0F;
                for (CategoryInfo info : tracker.cleaner.rootCategories) {
                    Float value = tracker.progressMap.get(info.a);
                    if (value != null) {
                        sum += value;
                    }
                }
                progress = (int) sum;
            }
            CleanLog.log(2, "scan progress : " + progress);
            wrapper.onProgress(progress, size, count);
            cleaner.handler.postAtTime(progressUpdater, cleaner.token, SystemClock.uptimeMillis() + config.progressInterval);
        }
    };

    public CategoryScanner(BaseCleaner c, MMCleanNativeImpl bridge, int type) {
        super(c, bridge);
        this.type = type;
        progressTracker = new ProgressTracker(c);
        nativeImpl.g = this;
        targetPaths = StoragePaths.getPaths(c.contextRef.get());
    }

    /**
     * Appends each path followed by ext, separated by "|", with no leading separator only when sb
     * starts empty; e.g. empty sb, ["/a","/b"] and ".x" give "/a.x|/b.x".
     */
    public final void joinPaths(StringBuilder sb, List<String> paths, String ext) {
        for (String path : paths) {
            String ch = "|";
            if (sb.length() == 0) {
                ch = "";
            }
            sb.append(ch);
            sb.append(path);
            sb.append(ext);
        }
    }

    public void onCategoryFound(CategoryInfo categoryInfo) {
        // c and d are translated only when both isChina() and isC2() are false and a translator
        // exists for LocaleConfig.locale.
        if (!GlobalConfig2.isChina() && !GlobalConfig2.isC2()) {
            Context ctx = cleaner.getContext();
            if (ctx != null) {
                LocaleTranslator localeTextHolder = LocaleTranslator.get(ctx, LocaleConfig.locale);
                if (localeTextHolder != null) {
                    categoryInfo.c = localeTextHolder.translate(categoryInfo.c);
                    categoryInfo.d = localeTextHolder.translate(categoryInfo.d);
                }
            }
        }

        CleanLog.log(2, "found category : " + categoryInfo);

        final ScanListener wrapper = getListener(0);
        // An intercepted category is neither stored nor linked.
        if (wrapper != null && wrapper.interceptCategory(categoryInfo)) {
            CleanLog.log(2, "intercept category : " + categoryInfo);
            return;
        }

        cleaner.categories.put(categoryInfo.a, categoryInfo);
        // b of -1 marks a root; otherwise the parent must already be registered, or the category
        // stays in the map but unlinked.
        if (categoryInfo.b == -1) {
            cleaner.rootCategories.add(categoryInfo);
        } else {
            CategoryInfo parent = cleaner.categories.get(categoryInfo.b);
            if (parent == null) {
                return;
            }
            if (parent.i == null) {
                parent.i = new ArrayList<>();
            }
            parent.i.add(categoryInfo);
        }
    }

    /**
     * Unknown ids are ignored; when isLeaf, f takes count and each child is passed to
     * cleaner.updateCategory.
     */
    public void onCategoryProgress(int type, int parentId, long size, long count, boolean isLeaf) {
        int catId = GlobalConfig2.categoryId(type, parentId);
        CategoryInfo info = cleaner.categories.get(catId);
        if (info == null) {
            return;
        }
        info.e = size;
        info.h = isLeaf;

        // If isLeaf = true , that means scan over.
        if (isLeaf) {
            info.f = count;

            if (info.i != null && !info.i.isEmpty()) {
                for (CategoryInfo ci : info.i) {
                    cleaner.updateCategory(ci);
                }
            }
        }

        ProgressTracker tracker = progressTracker;
        // Leaf categories get the full categoryWeight; others creep up by 0.5 per call but stay
        // below it, e.g. with weight 10 the value stops at 9.5 until the leaf call sets 10.
        if (info.h) {
            tracker.progressMap.put(info.a, tracker.categoryWeight * 1.0F);
        } else {
            float value = (tracker.progressMap.get(info.a) != null ? tracker.progressMap.get(info.a).floatValue() : 0.0F) + 0.5F;
            if (value < tracker.categoryWeight) {
                tracker.progressMap.put(info.a, value);
            }
        }
    }
}

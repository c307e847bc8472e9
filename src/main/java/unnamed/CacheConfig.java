/*
 * Per-request cache and network settings: a size quota of 300 * 1024 = 307200 by default, timeouts
 * of 10000 each, a retry count, and a cache key derived on demand from sourceUrl.
 */
package unnamed;

import android.text.TextUtils;

public class CacheConfig {
    public String cacheKey;

    public long usedSize = 0;//缓存已使用大小
    public long maxSize = 300 * 1024;//最大缓存配额
    public boolean unlimited = false;

    public String tag = null;
    public int retryCount = 0;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;

    public String sourceUrl;

    public String getCacheKey() {
        // The key is derived from sourceUrl only while cacheKey is null or empty. Once set, later
        // changes to sourceUrl no longer change the returned key.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = CacheKeyUtils.generateKey(sourceUrl);
        }
        return cacheKey;
    }

    /**
     * 是否在配额内
     */
    public boolean isWithinQuota() {
        // unlimited skips the size check. Otherwise the boundary counts as within quota, e.g.
        // 307200 <= 307200 returns true.
        if (unlimited) {
            return true;
        }
        return usedSize <= maxSize;
    }
}

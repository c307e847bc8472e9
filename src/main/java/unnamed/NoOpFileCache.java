/*
 * File cache that stores nothing. Lookups always miss, and writers are never invoked.
 */
package unnamed;

import java.io.File;

public class NoOpFileCache implements FileCache {

    @Override
    public File getCachedFile(CacheKey p) {
        return null;
    }

    @Override
    public void putToCache(CacheKey p, FileCache.Writer c) {

    }
}

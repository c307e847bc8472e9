/*
 * Holds the process-wide image-loading parts, built by init and read through getInstance. The
 * constructor fixes memory and disk budgets in a DiskCache. Each getter takes its part from
 * ImageConfig on first call or builds a default from those budgets, then keeps it. getBitmapCache
 * calls getExecutor, so the default bitmap pool gets the executor that is stored.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ImageLoaderFactory {
    public final ImageConfig config;

    public volatile static ImageLoaderFactory instance;
    public DiskCache diskCache;
    public MemoryCache memCache;
    public BitmapPool bitmapPool;
    public ByteCache byteCache;
    public Resizer resizer;
    public Displayer displayer;
    public ExecutorService executor;
    public Map<String, List<LoadTask>> pendingTasks = new ConcurrentHashMap<>();

    public ImageLoaderFactory(Context context, ImageConfig config) {
        if (config == null) {
            throw new NullPointerException();
        }

        this.config = config;

        this.diskCache = config.diskCache;
        // Budgets are derived only when the config supplies no DiskCache; e.g. a 512 MB heap gives
        // a 32 MB memory budget.
        if (diskCache == null) {
            // 内存缓存上限使用虚拟机上限的1/16
            int memMaxCapacity = Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16;
            File sdCard = Environment.getDataDirectory();
            StatFs statFs = new StatFs(sdCard.getPath());
            long blockSize = statFs.getBlockSize();
            long avilable = statFs.getAvailableBlocks();
            // 磁盘缓存上限使用可用磁盘空间的1/16
            long sdMaxCapacity = (avilable * blockSize) / 16;
            // Floor of 10 MB: with 80 MB free, 80 / 16 = 5 MB is raised to 10 MB, while 1.6 GB
            // free gives 100 MB.
            sdMaxCapacity = Math.max(sdMaxCapacity, 10 * 1024 * 1024);
            File imgCacheDir = new File(context.getFilesDir(), "image");

            diskCache = new DiskCache(memMaxCapacity, sdMaxCapacity, imgCacheDir);
        }
    }

    /**
     * 初始化Factory
     */
    public synchronized static void init(Context context, ImageConfig config) {
        // Each call builds a new factory, and later getInstance calls return that one.
        instance = new ImageLoaderFactory(context, config);
        StringUtils2.debug = config.debug;
    }

    /**
     * 获取ImageFactory实例
     */
    public static ImageLoaderFactory getInstance() {
        if (instance == null) {
            throw new NullPointerException("ImageFactory was not initialized!");
        }
        return instance;
    }

    public ByteCache getByteCache() {
        if (byteCache == null) {
            ByteCache cache = config.byteCache;
            if (cache == null) {
                // The default byte cache takes the memory budget as its first limit and
                // Integer.MAX_VALUE as its second.
                cache = new ByteCacheImpl(diskCache.memoryCapacity, Integer.MAX_VALUE);
            }
            byteCache = cache;
        }
        return byteCache;
    }



    public BitmapPool getBitmapCache() {
        if (bitmapPool == null) {
            BitmapPool cache = config.bitmapPool;
            if (cache == null) {
                cache = new BitmapPoolImpl(diskCache.cacheDir, diskCache.diskCapacity, getExecutor());
            }
            bitmapPool = cache;
        }
        return bitmapPool;
    }


    public ExecutorService getExecutor() {
        if (executor == null) {
            ExecutorService _executor = config.executor;
            if (_executor == null) {
                _executor = ThreadPoolFactory.newDefaultExecutor();
            }
            executor = _executor;
        }
        return executor;
    }

    public MemoryCache getMemCache() {
        if (memCache == null) {
            MemoryCache cache = this.config.memCache;
            if (cache != null) {
                // 使用用户传递的cache
                this.memCache = new ListenedBitmapCache(cache);
            } else {
                this.memCache = new ListenedBitmapCache(new LruMemoryCache(this.diskCache.memoryCapacity, Integer.MAX_VALUE));
            }
        }
        return memCache;
    }

}

/*
 * Looks for a decoded resource already in the disk cache for a decode request and starts loading
 * it. isCancelled walks every pair of cache key and resource class and builds a ResourceCacheKey
 * for each. On the first cached file, it tries that file's model loaders in order until one can
 * start a fetch. The fetcher reports back through onDataReady or onLoadFailed, which forward to
 * the callback with the key and path recorded by the search. The index fields keep their values
 * between calls, so a later call continues the search where the previous one stopped.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DiskCacheFetcher implements CancelableTask, DataFetcher.DataCallback<Object> {

    /**
     * 解码请求信息
     */
    public final DecodeRequest<?> request;

    /**
     * 结果回调
     */
    public final CancelableTask.Callback callback;

    /**
     * 加载器们
     */
    public List<ModelLoader<File, ?>> modelLoaders;

    /**
     * 下一个要请求的loader的index
     */
    public int loaderIndex;

    /**
     * 当前的loader数据
     */
    public volatile ModelLoader.LoadData<?> currentLoadData;

    /**
     * 缓存文件
     */
    public File cacheFile;

    /**
     * 当前要加载的缓存key
     */
    public ResourceCacheKey currentLoadPath;

    /**
     * 当前CacheKey
     */
    public CacheKey currentKey;

    /**
     * 当前资源类型的index
     */
    public int pathIndex = -1;

    /**
     * 当前CacheKey的index
     */
    public int sourceIndex;

    public DiskCacheFetcher(DecodeRequest<?> request, Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public boolean isCancelled() {
        // Returns true when a fetch was started and false when no cached file could be loaded;
        // with no cache keys there is nothing to search.
        List<CacheKey> cacheKeys = request.getCacheKeys();
        //没有key的时候直接返回。
        if (cacheKeys.isEmpty()) {
            return false;
        }

        // 获取可用的资源类型，先查缓存
        Registry registry = request.context.registry;
        Class<?> modelClass = request.model.getClass();
        // The resource classes reachable from the model's data classes are computed once per
        // model, resource and transcode class triple and cached in the registry. A class is kept
        // only if a transcoder to the requested type exists, and duplicates are skipped.
        List<Class<?>> resourceClasses = registry.modelToResourceClassCache.get(
                modelClass,
                request.resourceClass,
                request.transcodeClass
        );
        if (resourceClasses == null) {
            List<Class<?>> found = new ArrayList<>();
            resourceClasses = found;
            for (Iterator<?> iterator = registry.modelLoaderRegistry.getDataClasses(modelClass).iterator(); iterator.hasNext(); ) {
                Class<?> dataClass = (Class<?>) iterator.next();
                for (Class<?> candidate : registry.decoderRegistry.getResourceClasses(dataClass, request.resourceClass)) {
                    if (!registry.transcoderRegistry.getTranscodeClasses(candidate, request.transcodeClass).isEmpty()
                            && !found.contains(candidate)) {
                        found.add(candidate);
                    }
                }
            }
            registry.modelToResourceClassCache.put(
                    modelClass,
                    request.resourceClass,
                    request.transcodeClass,
                    Collections.unmodifiableList(resourceClasses)
            );
        }

        // 没有可用的资源类型
        if (resourceClasses.isEmpty()) {
            // Finding no usable resource class is fatal unless the request wants a File, in which
            // case the method just reports that nothing started.
            if (File.class.equals(request.transcodeClass)) {
                return false;
            }
            throw new IllegalStateException("Failed to find any load path from " + request.model.getClass()
                    + " to " + request.transcodeClass);
        }
        // 循环
        while (true) {
            // 加载器不为空
            if (modelLoaders != null && loaderIndex < modelLoaders.size()) {
                // 重置数据
                currentLoadData = null;

                // 遍历加载器数据
                boolean started = false;
                // Tries the remaining loaders of the current file in order. loaderIndex advances
                // even past loaders that give no usable data, so they are not retried.
                while (!started && loaderIndex < modelLoaders.size()) {
                    ModelLoader<File, ?> loader = modelLoaders.get(loaderIndex++);

                    // 获取加载器数据，上个请求的缓存数据
                    currentLoadData = loader.buildLoadData(cacheFile,
                            request.width,
                            request.height,
                            request.options
                    );

                    // 确定加载之后的处理逻辑已存在
                    if (currentLoadData != null
                            && request.isDataClassSupported(currentLoadData.fetcher.getDataClass())) {

                        // 开始加载数据
                        currentLoadData.fetcher.loadData(request.priority, this);
                        started = true;
                    }
                }

                // If every loader was skipped this returns false without moving to the next key; a
                // later call then continues with the next path.
                return started;
            }

            // pathIndex自增了一次，如果超出资源类型的数量，则切换到下一个key
            if (++pathIndex >= resourceClasses.size()) {
                // 调整指针位置，如果大于cache的数量，就说明缓存文件加载完毕了
                if (++sourceIndex >= cacheKeys.size()) {
                    // Example with 2 keys and 3 resource classes: pathIndex runs 0, 1, 2 for key
                    // 0, then resets to 0 with sourceIndex 1. After pathIndex passes 2 for key 1,
                    // the search ends here with false.
                    return false;
                }
                // 不然就重置pathIndex
                pathIndex = 0;
            }

            // 获取缓存key
            CacheKey sourceKey = cacheKeys.get(sourceIndex);
            // 获取对应的资源类型
            Class<?> resourceClass = resourceClasses.get(pathIndex);

            // 获取变换
            Transformation<?> transformation = request.getTransformation(resourceClass);

            // 生成当前的缓存key
            currentLoadPath = new ResourceCacheKey(
                    request.context.appKey,
                    sourceKey,
                    request.signature,
                    request.width,
                    request.height,
                    transformation,
                    resourceClass,
                    request.options
            );

            // 获取文件，
            cacheFile = request.getDiskCache().get(currentLoadPath);

            // 如果文件存在，就去处理，否则循环
            if (cacheFile != null) {
                // 对应的key
                currentKey = sourceKey;
                // 获取对应的加载器们
                modelLoaders = request.context.registry.getModelLoaders(cacheFile);
                // 下个要请求的加载器的index
                loaderIndex = 0;
            }
        }
    }

    /**
     * Reads the volatile field once, so a concurrent change between the null check and the call
     * cannot cause a null dereference.
     */
    @Override
    public void cancel() {
        final ModelLoader.LoadData<?> local = currentLoadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    /**
     * Relies on currentLoadData still holding the loader whose fetch is running; the data is
     * reported under currentKey as coming from the resource disk cache.
     */
    @Override
    public void onDataReady(Object data) {
        callback.onSuccess(
                currentKey,
                data,
                currentLoadData.fetcher,
                DataSource.RESOURCE_DISK_CACHE,
                currentLoadPath
        );
    }

    /**
     * Forwards the failure with the cache path that was being loaded, so the callback can tell
     * which entry failed.
     */
    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onFailure(
                currentLoadPath,
                e,
                currentLoadData.fetcher,
                DataSource.RESOURCE_DISK_CACHE
        );
    }
}

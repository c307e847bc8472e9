/*
 * Keeps model loader factories in a MultiModelLoaderFactory and caches the built loader list for
 * each model class. Every registration change clears the cache, so the next lookup rebuilds from
 * the current factories. All public methods synchronize on the registry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {

    /**
     * Maps a model class to its built loaders. An entry is valid only until the next register or
     * unregister.
     */
    public final LoaderCache cache;
    public final MultiModelLoaderFactory registry;

    public static class LoaderCache {
        public final Map<Class<?>, CachedLoaders<?>> entries = new HashMap();

        public static class CachedLoaders<Model> {
            public final List<ModelLoader<Model, ?>> loaders;

            public CachedLoaders(List<ModelLoader<Model, ?>> list) {
                this.loaders = list;
            }
        }

    }

    public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> pool) {
        MultiModelLoaderFactory multiModelLoaderFactory = new MultiModelLoaderFactory(pool);
        this.cache = new LoaderCache();
        this.registry = multiModelLoaderFactory;
    }

    public synchronized <Model, Data> void register(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
                                                    @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        this.registry.append(modelClass, dataClass, factory);
        this.cache.entries.clear();
    }

    public synchronized <Model, Data> void unregister(
            @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // registry.replace is called with the given factory and returns the factories it
        // displaced. Each displaced factory is torn down before the cache is cleared.
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed =
                this.registry.replace(modelClass, dataClass, factory);

        for (ModelLoaderFactory<? extends Model, ? extends Data> loaderFactory : removed) {
            loaderFactory.teardown();
        }

        this.cache.entries.clear();
    }

    @NonNull
    public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        return this.registry.getDataClasses(modelClass);
    }

    @NonNull
    public final synchronized <A> List<ModelLoader<A, ?>> getModelLoaders(@NonNull Class<A> modelClass) {
        // On a miss, the list is built from the registry, wrapped as unmodifiable and cached.
        // Later calls get that same instance until the cache is cleared.
        LoaderCache.CachedLoaders<?> entry = this.cache.entries.get(modelClass);
        List loaders;
        if (entry == null) {
            loaders = null;
        } else {
            loaders = entry.loaders;
        }
        if (loaders == null) {
            loaders = Collections.unmodifiableList(this.registry.build(modelClass));
            // The lookup and the insert happen under the same lock, so put must find no existing
            // entry. If it finds one, this throws rather than replace it.
            if (this.cache.entries.put(modelClass, new LoaderCache.CachedLoaders(loaders)) != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }
        return loaders;
    }

}

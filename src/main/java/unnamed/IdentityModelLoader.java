package unnamed;

import androidx.annotation.NonNull;

/**
 * A simple {@link ModelLoader} that simply returns the model it is given.
 *
 * @param <Model> the type of model object used to identify the resource this loader loads.
 *
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * One shared instance for all model types. This works because the loader keeps no per-type
     * state.
     */
    public static final IdentityModelLoader<?> instance = new IdentityModelLoader<>();

    /**
     * The Factory for this loader.
     *
     * @param <Model> the type of model object used to identify the resource this loader loads.
     */
    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final Factory<?> instance = new Factory<>();

        @SuppressWarnings("unused")
        @Deprecated
        public Factory() {
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            // Always hands out the shared instance, cast to the requested type.
            return (ModelLoader<Model, Model>) IdentityModelLoader.instance;
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    @SuppressWarnings("unused")
    @Deprecated
    public IdentityModelLoader() {
    }

    @Override
    public LoadData<Model> buildLoadData(
            @NonNull Model model, int width, int height, @NonNull Options options) {
        // No I/O happens here. The model is both the source of the key and the data that gets
        // delivered.
        return new LoadData<>(new ObjectKey(model), new LocalDataFetcher<>(model));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        return true;
    }

    /**
     * A very simple {@link DataFetcher} that always immediately returns a model as if it were loaded.
     *
     * @param <Model> the type of model object used to identify the resource this fetcher loads.
     */
    public static class LocalDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public LocalDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(
                @NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
            // Delivers synchronously before loadData returns, so cancel and cleanup have nothing
            // to stop.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public Class<Model> getDataClass() {
            // This is the runtime class, which may be a subclass of Model.
            return (Class<Model>) model.getClass();
        }
    }
}

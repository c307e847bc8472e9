/*
 * Accepts every model in handles, and builds its result by casting the model to BitmapSource and
 * pooling its bitmap through BitmapResource.obtain.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Wraps the bitmap of a {@link BitmapSource} into a {@link Result}.
 */
public final class ObjectLoader implements Transformer {
    public final BitmapPool2 pool;

    public ObjectLoader(BitmapPool2 pool) {
        this.pool = pool;
    }

    @Override
    public boolean handles(@NonNull Object model, @NonNull Options options) throws IOException {
        return true;
    }

    @Override
    public Result buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) throws IOException {
        // A model of any other type throws ClassCastException here; width, height and options play
        // no part.
        return BitmapResource.obtain(((BitmapSource) model).getBitmap(), pool);
    }
}

package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * A DataFetcher that retrieves data for an asset path.
 *
 * @param <T> The type of data transferred via the DataFetcher.
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
    public final String assetPath;
    public final AssetManager assetManager;
    public T cachedData;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        T data;
        try {
            // The opened data is stored so cleanup can close it later. On IOException the callback
            // gets the failure and cachedData keeps its previous value.
            data = cachedData = openData(assetManager, assetPath);
        } catch (IOException e) {
            if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        // Nothing to close if loadData never opened anything.
        if (cachedData == null) {
            return;
        }
        try {
            // Close errors are swallowed, so cleanup never throws.
            closeData(cachedData);
        } catch (IOException e) {
            // Ignored.
        }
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

    /**
     * Opens the data for the given asset path.
     */
    public abstract T openData(AssetManager assetManager, String assetPath) throws IOException;

    /**
     * Closes the data.
     */
    public abstract void closeData(T data) throws IOException;
}

/*
 * Loads a value of type T from an asset path through the subclass's fetchData and hands it to the
 * callback, then later releases it through closeResource. loadData keeps the fetched value in data
 * so that cleanup can close that same value, which means cleanup must run after loadData. A failed
 * fetch is logged at debug level and passed to onLoadFailed.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

public abstract class AssetDataFetcher<T> implements DataFetcher<T> {
  public final String assetPath;
  public final AssetManager assetManager;

  public T data;

  public AssetDataFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
    try {
      data = fetchData(assetManager, assetPath);
      callback.onDataReady(data);
    } catch (IOException e) {
      if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
      }
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    // There is nothing to close when loadData never ran or when its fetch threw before data was
    // assigned.
    if (data == null) {
      return;
    }
    try {
      closeResource(data);
    } catch (IOException ignored) {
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

  /** Synchronously fetches the data from the asset manager. */
  public abstract T fetchData(AssetManager assetManager, String assetPath) throws IOException;

  /** Synchronously closes the given data resource. */
  public abstract void closeResource(T data) throws IOException;
}

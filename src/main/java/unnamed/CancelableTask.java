/*
 * Declares a cancellable task and a callback for its outcome: success with data and the attempted
 * key, failure with the exception, and a finish notice.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface CancelableTask {
    void cancel();

    boolean isCancelled();

    interface Callback {
        void onSuccess(CacheKey key, @Nullable Object data, DataFetcher<?> dataFetcher, DataSource dataSource, CacheKey attemptedKey);

        void onFailure(CacheKey key, Exception e, DataFetcher<?> dataFetcher, DataSource dataSource);

        void onFinish();
    }
}

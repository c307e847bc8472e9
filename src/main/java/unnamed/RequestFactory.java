/*
 * Consumes results of T and creates a ResponseResult request from given Options.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RequestFactory<T> extends Consumer<Result<T>> {
    @NonNull
    ResponseResult newRequest(@NonNull Options options);
}

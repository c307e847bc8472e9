/*
 * Returns one fixed value for every frame: update records the start and end values in state but
 * ignores frame numbers and progress.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ValueHolder<T> {
    public final MutableState<T> state = new MutableState<>();
    @Nullable
    public T value = null;

    public ValueHolder(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T update(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.state.startValue = startValue;
        this.state.endValue = endValue;
        // value may be null, and then so is the result.
        return this.value;
    }
}

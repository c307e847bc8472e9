package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;

/**
 * Subclass of KeyframeAnimation that only returns a single value set through a value callback.
 */
public class ValueCallbackKeyframeAnimation<K, A> extends KeyframeAnimation<K, A> {
    public final A value;

    public ValueCallbackKeyframeAnimation(LottieValueCallback<A> valueCallback, @Nullable A value) {
        // There are no keyframes. The value comes only from the value callback.
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public A getValue() {
        // The same value and progress are passed as both start and end. A value callback must be
        // set before this is called.
        return valueCallback.getValueInternal(0, 0, value, value, progress, progress, progress);
    }

    @Override
    public void notifyListeners() {
        // Only notify when a value callback is set
        if (valueCallback != null) {
            // Listeners are notified only while a callback exists, because without one there is no
            // value to read.
            super.notifyListeners();
        }
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public float getEndProgress() {
        // End progress is fixed at 1, so the full progress range stays valid.
        return 1f;
    }
}

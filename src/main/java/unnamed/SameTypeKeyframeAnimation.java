/*
 * Base for keyframe animations whose keyframe type and output type are the same T.
 */
package unnamed;

import java.util.List;

public abstract class SameTypeKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
    public SameTypeKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}

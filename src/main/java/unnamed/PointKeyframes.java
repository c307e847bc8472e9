/*
 * Holds a list of point keyframes and picks the animation type from the first keyframe: a static
 * first frame gives PointKeyframeInterpolator, and any other gives PathPointAnimator.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframes implements AnimatableValue<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframes;

    public PointKeyframes(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override // unnamed.AnimatableValue
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // An empty list makes get(0) throw, so at least one keyframe is required here.
        if (this.keyframes.get(0).isStatic()) {
            return new PointKeyframeInterpolator(this.keyframes);
        }
        return new PathPointAnimator(this.keyframes);
    }

    @Override // unnamed.AnimatableValue
    public List<Keyframe<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override // unnamed.AnimatableValue
    public boolean isStatic() {
        // The size check runs first, so an empty list returns false without indexing. Two
        // keyframes also give false, even if both are static.
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }
}

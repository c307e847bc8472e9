/*
 * Animatable shape value over ShapeData keyframes. Each createAnimation call builds a new
 * ShapeAnimation over the same keyframe list, producing Path values.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation extends BaseAnimatableValue<ShapeData, Path> {

    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeAnimation(keyframes);
    }
}

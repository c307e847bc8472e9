/*
 * Describes an animatable point whose x and y are separate AnimatableNumber values. It is static
 * only when both values are, and createAnimation combines their two animations in a
 * SplitPointAnimation.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class SplitPointAnimatable implements AnimatableProperty<PointF, PointF> {
  public final AnimatableNumber xDimension;
  public final AnimatableNumber yDimension;

  public SplitPointAnimatable(AnimatableNumber x, AnimatableNumber y) {
    this.xDimension = x;
    this.yDimension = y;
  }

  @Override
  public List<AnimationKeyframe<PointF>> getKeyframes() {
    // This always throws, because keyframes exist only per axis; callers must use createAnimation
    // instead.
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    return xDimension.isStatic() && yDimension.isStatic();
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new SplitPointAnimation(xDimension.createAnimation(), yDimension.createAnimation());
  }
}

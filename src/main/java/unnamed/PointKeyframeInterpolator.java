/*
 * Interpolates PointF keyframe values. A ValueHolder, when set and returning non-null, supplies
 * the result; otherwise x and y are interpolated between the keyframe's start and end points.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

/**
 * 路径key-value动画插补器
 * 
 *
 */
public class PointKeyframeInterpolator extends SameTypeKeyframeAnimation {
    // 复用的结果坐标
    public final PointF tempPoint = new PointF();

    public PointKeyframeInterpolator(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(AnimationKeyframe keyframe, float keyframeProgress) {
        // The same progress is used for x and y; only interpolateValue accepts a separate fraction
        // per axis.
        return interpolateValue(keyframe, keyframeProgress, keyframeProgress, keyframeProgress);
    }

    // 插补算法
    public PointF interpolateValue(AnimationKeyframe<PointF> keyframe, float progress,
                                   float xProgress, float yProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;

        ValueHolder<PointF> e = this.e;
        if (e != null) {
            PointF value = e.update(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    startPoint,
                    endPoint,
                    progress,
                    d(),
                    d);
            if (value != null) {
                return value;
            }
        }

        // The returned point is the shared tempPoint, so the next call overwrites it; y is (end -
        // start) * progress + start, e.g. start 10, end 30 and progress 0.25 give 15.
        tempPoint.set(StringBuilders.lerp(endPoint.x, startPoint.x, xProgress, startPoint.x),
                (endPoint.y - startPoint.y) * yProgress + startPoint.y);
        return tempPoint;
    }
}

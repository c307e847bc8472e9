/*
 * Animates a point along a path. For each path keyframe, the point lies at keyframeProgress times
 * the path's length, measured along the path. A value callback can supply the point instead. The
 * returned PointF is one reused field.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathPointKeyframeAnimation extends KeyframeListAnimation {

    public final PointF point = new PointF();
    public final float[] pathPoint = new float[2];
    public final PathMeasure pathMeasure = new PathMeasure();
    public PathKeyframe lastKeyframe;

    public PathPointKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.path;
        // A keyframe without a path returns its start value, and the callback is not consulted.
        if (path == null) {
            return (PointF) keyframe.startValue;
        }
        ValueCallback valueCallback = this.valueCallback;
        if (valueCallback != null) {
            PointF value = (PointF) valueCallback.resolveValue(pathKeyframe.startFrame, pathKeyframe.endFrame,
                    pathKeyframe.startValue, pathKeyframe.endValue, getLinearProgress(), keyframeProgress, progress);
            // A null callback result falls through to measuring along the path.
            if (value != null) {
                return value;
            }
        }
        // The path is loaded into pathMeasure only when the keyframe changes, so the same path is
        // not re-measured on every frame.
        if (lastKeyframe != pathKeyframe) {
            pathMeasure.setPath(path, false);
            lastKeyframe = pathKeyframe;
        }
        PathMeasure pathMeasure = this.pathMeasure;
        float length = pathMeasure.getLength();
        // Example: length 200 at progress 0.25 gives distance 50. getPosTan writes x and y into
        // pathPoint and skips the tangent.
        float distance = keyframeProgress * length;
        pathMeasure.getPosTan(distance, pathPoint, null);
        point.set(pathPoint[0], pathPoint[1]);
        // The same PointF instance is returned on every call, so callers that keep a value must
        // copy it.
        return point;
    }
}

/*
 * Turns path keyframes into points. For a keyframe with a path, it returns the point at the
 * keyframe's progress along that path's length, reusing one PathMeasure, position array and PointF
 * across calls. lastSegment remembers which keyframe the PathMeasure was last loaded with, so the
 * path is measured again only when the keyframe changes.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathPointAnimator extends SameTypeKeyframeAnimation {
    /**
     * This point is returned directly to callers, so each call overwrites the point handed out by
     * the previous call.
     */
    public final PointF tempPoint = new PointF();
    public final float[] tempPosition = new float[2];
    public final PathMeasure pathMeasure = new PathMeasure();
    public PathKeyframe lastSegment;

    public PathPointAnimator(List keyframes) {
        super(keyframes);
    }

    /**
     * Returns the point on the keyframe's path at the given progress, or the keyframe's
     * start value when it has no path. A value callback, if set, takes precedence.
     */
    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.path;
        if (path == null) {
            return (PointF) keyframe.startValue;
        }
        if (valueCallback != null) {
            PointF value = (PointF) valueCallback.update(pathKeyframe.startPoint,
                    pathKeyframe.endPoint,
                    pathKeyframe.startValue,
                    pathKeyframe.endValue,
                    getProgress(),
                    keyframeProgress,
                    endValue);
            if (value != null) {
                return value;
            }
        }
        // The comparison is by identity, so switching to another keyframe object reloads the
        // measure even if its path is equal; forceClosed false keeps open paths open.
        if (lastSegment != pathKeyframe) {
            pathMeasure.setPath(path, false);
            lastSegment = pathKeyframe;
        }
        // Sample the position at the given fraction of the path's length
        float pathLength = pathMeasure.getLength();
        // For example, a path 200 long at progress 0.25 samples the point 50 along it; getPosTan
        // pins distances outside 0 to length.
        pathMeasure.getPosTan(pathLength * keyframeProgress, tempPosition, null /* tangent */);
        tempPoint.set(tempPosition[0], tempPosition[1]);
        return tempPoint;
    }

}

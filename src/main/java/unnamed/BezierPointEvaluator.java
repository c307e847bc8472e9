/*
 * Evaluates a quadratic Bézier curve from startValue to endValue, bent toward controlPoint, for
 * point animations.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierPointEvaluator implements TypeEvaluator {
    public PointF controlPoint;
    /**
     * Reused on every call, so a caller that keeps a result must copy it first.
     */
    public PointF tempPoint = new PointF();

    public BezierPointEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        // Example: t=0.5, start 0, control 10, end 0 gives 0.25·0 + 0.5·10 + 0.25·0 = 5.
        tempPoint.x = (1 - t) * (1 - t) * start.x + 2 * t * (1 - t) * controlPoint.x + t * t * end.x;
        tempPoint.y = (1 - t) * (1 - t) * start.y + 2 * t * (1 - t) * controlPoint.y + t * t * end.y;
        return tempPoint;
    }
}

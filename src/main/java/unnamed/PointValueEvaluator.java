/*
 * Computes the PointF for a keyframe at a given progress. A non-null value from the callback in
 * field e is used first; otherwise the point is interpolated linearly between the keyframe's b and
 * c points.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointValueEvaluator extends w9<PointF> {
   public final PointF tempPoint = new PointF();

   public PointValueEvaluator(List<ee<PointF>> keyframes) {
      super(keyframes);
   }

   @Override
   public PointF a(ee<PointF> keyframe, float progress) {
      return this.interpolatePoint(keyframe, progress, progress, progress);
   }

   public PointF interpolatePoint(ee<PointF> keyframe, float progress, float xProgress, float yProgress) {
      if (keyframe.b != null && keyframe.c != null) {
         PointF startPoint = (PointF)keyframe.b;
         PointF endPoint = (PointF)keyframe.c;
         ge valueCallback = this.e;
         PointF value;
         // If the callback returns null, the code falls through to plain interpolation.
         if (valueCallback != null && (value = (PointF)valueCallback.a(keyframe.g, keyframe.h, startPoint, endPoint, progress, this.d(), this.d)) != null) {
            return value;
         } else {
            value = this.tempPoint;
            // x and y each use their own progress value; from (0,0) to (10,20) at 0.5 this gives
            // (5,10). The result reuses tempPoint, so each such call overwrites the point returned
            // before.
            value.set(startPoint.x + xProgress * (endPoint.x - startPoint.x), startPoint.y + yProgress * (endPoint.y - startPoint.y));
            return this.tempPoint;
         }
      } else {
         throw new IllegalStateException("Missing values for keyframe.");
      }
   }
}

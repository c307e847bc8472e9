/*
 * Draws a Lottie gradient stroke. Three keyframe animations, for color stops, start point and end
 * point, are created from the GradientStroke, listened to by this object and added to the layer.
 * draw builds a linear or radial shader from their current values, caches it under a key made from
 * their rounded progress, and lets BaseStrokeContent stroke the path with it. A gradient-color
 * value callback can replace the color stops.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

public class GradientFillContent2 extends BaseStrokeContent {
    public final String gradientName;
    public final GradientType gradientType;
    public final int cacheSteps;

    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    public final RectF boundsRect = new RectF();

    public final boolean hidden;
    public final KeyframeAnimation<GradientColor, GradientColor> colorStopsAnimation;
    public final KeyframeAnimation<PointF, PointF> startPointAnimation;
    public final KeyframeAnimation<PointF, PointF> endPointAnimation;

    @Nullable
    public ValueCallbackKeyframeAnimation colorsCallbackAnimation;

    public GradientFillContent2(LottieDrawable lottieDrawable, BaseLayer layer, GradientStroke fill) {
        super(lottieDrawable, layer, fill.capType.toPaintCap(), fill.joinType.toPaintJoin(), fill.miterLimit, fill.opacity,
                fill.width, fill.lineDashPattern, fill.dashOffset);

        gradientName = fill.name;
        gradientType = fill.gradientType;
        hidden = fill.hidden;
        // Number of cache buckets across the animation: a duration of 1000 gives 31 (1000 / 32 =
        // 31.25, truncated). Durations under 32 give 0, which makes every cache key 17.
        cacheSteps = (int) (lottieDrawable.composition.getDuration() / 32f);

        colorStopsAnimation = fill.gradientColor.createAnimation();
        // Each animation registers this content as a listener before it is added to the layer's
        // animations.
        colorStopsAnimation.listeners.add(this);
        layer.addAnimation(colorStopsAnimation);

        startPointAnimation = fill.startPoint.createAnimation();
        startPointAnimation.listeners.add(this);
        layer.addAnimation(startPointAnimation);

        endPointAnimation = fill.endPoint.createAnimation();
        endPointAnimation.listeners.add(this);
        layer.addAnimation(endPointAnimation);

    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill draws nothing and skips the bounds and shader work.
        if (hidden) {
            return;
        }

        getBounds(boundsRect, parentMatrix, false);

        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            // A cached shader for the current progress bucket skips recomputing the points and
            // colors.
            shader = linearGradientCache.get(computeCacheKey());
            if (shader == null) {
                PointF startPoint = startPointAnimation.getValue();
                PointF endPoint = endPointAnimation.getValue();
                GradientColor gradientColor = colorStopsAnimation.getValue();
                // resolveColors may write callback colors into gradientColor.colors in place.
                int[] colors = resolveColors(gradientColor.colors);
                float[] positions = gradientColor.positions;

                shader = new LinearGradient(
                        startPoint.x,
                        startPoint.y,
                        endPoint.x,
                        endPoint.y,
                        colors,
                        positions,
                        Shader.TileMode.CLAMP);
                // The key is computed again here; it matches the lookup because no progress
                // changed in between.
                linearGradientCache.put(computeCacheKey(), (LinearGradient) shader);
            }
        } else {
            shader = radialGradientCache.get(computeCacheKey());
            if (shader == null) {
                PointF startPoint = startPointAnimation.getValue();
                PointF endPoint = endPointAnimation.getValue();
                GradientColor gradientColor = colorStopsAnimation.getValue();
                int[] colors = resolveColors(gradientColor.colors);
                float[] positions = gradientColor.positions;
                float x0 = startPoint.x;
                float y0 = startPoint.y;
                float x1 = endPoint.x;
                float y1 = endPoint.y;
                // The radius is the distance from start to end: start (0,0) and end (3,4) give 5.
                float r = (float) Math.hypot(x1 - x0, y1 - y0);
                // RadialGradient rejects a radius of 0 or less with IllegalArgumentException, so a
                // zero-length gradient uses 0.001 instead.
                if (r <= 0) {
                    r = 0.001f;
                }
                shader =
                        new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
                radialGradientCache.put(computeCacheKey(), (RadialGradient) shader);
            }
        }
        // The shader is reused from the cache, so its local matrix is set again on every draw.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        super.draw(canvas, parentMatrix, parentAlpha);
    }

    /**
     * Rounds each progress to a bucket and folds the non-zero ones into the key. With cacheSteps
     * 31, start progress 0.1 gives 3, and with the other two at 0 the key is 17 * 31 * 3 = 1581.
     * All three at zero leave the key at 17.
     */
    public final int computeCacheKey() {
        int startPointProgress = Math.round(startPointAnimation.progress * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.progress * cacheSteps);
        int colorProgress = Math.round(colorStopsAnimation.progress * cacheSteps);

        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    @Override
    public String getName() {
        return gradientName;
    }

    public final int[] resolveColors(int[] reference) {
        // Without a callback, the keyframe colors are returned unchanged.
        if (colorsCallbackAnimation != null) {
            Integer[] colorCallbackArray = (Integer[]) colorsCallbackAnimation.getValue();

            // Same length: overwrite the given array, otherwise use a new one
            if (reference.length == colorCallbackArray.length) {
                // The values go into the array passed in, which is the GradientColor's own colors
                // array.
                for (int i = 0; i < reference.length; i++) {
                    reference[i] = colorCallbackArray[i];
                }
            } else {
                // A different length cannot reuse the array, so a new one the callback's size is
                // filled and returned.
                reference = new int[colorCallbackArray.length];
                for (int i = 0; i < colorCallbackArray.length; i++) {
                    reference[i] = colorCallbackArray[i];
                }
            }
        }
        return reference;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only GRADIENT_COLOR is handled here; every other property is left to the superclass call
        // above.
        if (property == LottieProperty.GRADIENT_COLOR) {
            if (colorsCallbackAnimation != null) {
                // The previous callback animation is taken out of the layer first, so only one
                // callback animation stays attached.
                layer.animations.remove(colorsCallbackAnimation);
            }
            // A null callback removes the override, and the keyframe colors are used again.
            if (callback == null) {
                colorsCallbackAnimation = null;
            } else {
                // Created with a null value, so the colors come only from the callback.
                colorsCallbackAnimation = new ValueCallbackKeyframeAnimation<>(callback, null);
                colorsCallbackAnimation.listeners.add(this);
                layer.addAnimation(colorsCallbackAnimation);
            }
        }
    }

}

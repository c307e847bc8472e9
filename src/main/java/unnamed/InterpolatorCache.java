/*
 * Parses one animation keyframe from a JsonReader into a Keyframe and builds its easing from cubic
 * Bézier control points. The interpolators it creates are cached under a hash of their points
 * through weak references, so equal curves share one object while it is still in use.
 * parseKeyframe chooses one of three paths from its two flags, and createInterpolator clamps the
 * points, looks up the cache, builds a path interpolator on a miss and stores it. The cache map is
 * created only inside getCachedInterpolator, which createInterpolator calls before
 * putCachedInterpolator.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class InterpolatorCache {
    /**
     * This single linear easing is shared by hold keyframes, by keyframes without usable control
     * points, and by the multi-dimensional path when neither kind of control points is complete.
     */
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * selectName returns a position in this list, and the switch cases depend on that order: 0
     * start frame, 1 start value, 2 end value, 3 out control point, 4 in control point, 5 hold, 6
     * out tangent, 7 in tangent.
     */
    public static JsonReader.Options KEYFRAME_NAMES = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
    /**
     * Position 0 is the x entry and position 1 is the y entry of a per-axis control point object.
     */
    public static JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");
    /**
     * Stays null until the first getCachedInterpolator call creates it, and it is guarded by the
     * class lock.
     */
    public static SparseArrayCompat<WeakReference<Interpolator>> sInterpolatorCache;

    /**
     * Relies on the map already existing, which is guaranteed only after getCachedInterpolator has
     * run at least once.
     */
    public static void putCachedInterpolator(int key, WeakReference<Interpolator> weakReference) {
        synchronized (InterpolatorCache.class) {
            sInterpolatorCache.put(key, weakReference);
        }
    }

    @Nullable
    public static WeakReference<Interpolator> getCachedInterpolator(int key) {
        WeakReference<Interpolator> weakReference;
        // Uses the same class lock as putCachedInterpolator, so lazy creation and all map access
        // are serialized.
        synchronized (InterpolatorCache.class) {
            if (sInterpolatorCache == null) {
                sInterpolatorCache = new SparseArrayCompat<>();
            }
            weakReference = sInterpolatorCache.get(key);
        }
        return weakReference;
    }

    /**
     * There are three paths. With animated and multiDimensional both set, control points may be
     * given per axis. When animated is false, the reader holds a bare value instead of a keyframe
     * object. With only animated set, a single easing is built. In every path scale is applied to
     * values and tangents.
     */
    public static <T> Keyframe<T> parseKeyframe(JsonReader jsonReader, KeyframeContext keyframeContext, float scale, ValueParser<T> valueParser, boolean animated, boolean multiDimensional) throws IOException {
        if (animated && multiDimensional) {
            jsonReader.beginObject();
            PointF xCp2 = null;
            PointF yCp2 = null;
            PointF tangentIn = null;
            boolean hold = false;
            PointF cp1 = null;
            T startValue = null;
            PointF cp2 = null;
            PointF xCp1 = null;
            PointF yCp1 = null;
            float startFrame = 0.0f;
            PointF tangentOut = null;
            T endValue = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(KEYFRAME_NAMES)) {
                    case 0:
                        startFrame = (float) jsonReader.nextDouble();
                        break;
                    case 1:
                        startValue = valueParser.parse(jsonReader, scale);
                        break;
                    case 2:
                        endValue = valueParser.parse(jsonReader, scale);
                        break;
                    case 3:
                        // "o" is either a single point or an object with separate x and y entries,
                        // one control point for each axis.
                        if (jsonReader.peek() != JsonReader.Token.BEGIN_OBJECT) {
                            // On this path the shared control point is scaled by scale, whereas
                            // the single-dimension path below reads it with 1.0.
                            cp1 = PointParser.parse(jsonReader, scale);
                            break;
                        } else {
                            // separate control points for the x and y axes
                            jsonReader.beginObject();
                            float x0 = 0.0f;
                            float y0 = 0.0f;
                            float x1 = 0.0f;
                            float y1 = 0.0f;
                            // x and y may each be one number, used for both axes, or a two-element
                            // array. For example, {"x":[0.2,0.4],"y":[0.1,0.9]} yields
                            // xCp1=(0.2,0.1) and yCp1=(0.4,0.9), and {"x":0.5,"y":0.3} yields
                            // (0.5,0.3) for both. A missing entry stays 0 and an unknown key is
                            // skipped.
                            while (jsonReader.hasNext()) {
                                int nameIndex = jsonReader.selectName(POINT_NAMES);
                                if (nameIndex != 0) {
                                    if (nameIndex != 1) {
                                        jsonReader.skipValue();
                                    } else if (jsonReader.peek() == JsonReader.Token.NUMBER) {
                                        y0 = y1 = (float) jsonReader.nextDouble();
                                    } else {
                                        jsonReader.beginArray();
                                        y0 = (float) jsonReader.nextDouble();
                                        y1 = (float) jsonReader.nextDouble();
                                        jsonReader.endArray();
                                    }
                                } else if (jsonReader.peek() == JsonReader.Token.NUMBER) {
                                    x0 = x1 = (float) jsonReader.nextDouble();
                                } else {
                                    jsonReader.beginArray();
                                    x0 = (float) jsonReader.nextDouble();
                                    x1 = (float) jsonReader.nextDouble();
                                    jsonReader.endArray();
                                }
                            }
                            // The first array elements form the x-axis point and the second
                            // elements form the y-axis point.
                            xCp1 = new PointF(x0, y0);
                            yCp1 = new PointF(x1, y1);
                            jsonReader.endObject();
                            break;
                        }
                    case 4:
                        // Mirrors case 3 for the in control point, producing xCp2 and yCp2.
                        if (jsonReader.peek() != JsonReader.Token.BEGIN_OBJECT) {
                            cp2 = PointParser.parse(jsonReader, scale);
                            break;
                        } else {
                            // separate control points for the x and y axes
                            jsonReader.beginObject();
                            float x0 = 0.0f;
                            float y0 = 0.0f;
                            float x1 = 0.0f;
                            float y1 = 0.0f;
                            while (jsonReader.hasNext()) {
                                int nameIndex = jsonReader.selectName(POINT_NAMES);
                                if (nameIndex != 0) {
                                    if (nameIndex != 1) {
                                        jsonReader.skipValue();
                                    } else if (jsonReader.peek() == JsonReader.Token.NUMBER) {
                                        y0 = y1 = (float) jsonReader.nextDouble();
                                    } else {
                                        jsonReader.beginArray();
                                        y0 = (float) jsonReader.nextDouble();
                                        y1 = (float) jsonReader.nextDouble();
                                        jsonReader.endArray();
                                    }
                                } else if (jsonReader.peek() == JsonReader.Token.NUMBER) {
                                    x0 = x1 = (float) jsonReader.nextDouble();
                                } else {
                                    jsonReader.beginArray();
                                    x0 = (float) jsonReader.nextDouble();
                                    x1 = (float) jsonReader.nextDouble();
                                    jsonReader.endArray();
                                }
                            }
                            xCp2 = new PointF(x0, y0);
                            yCp2 = new PointF(x1, y1);
                            jsonReader.endObject();
                            break;
                        }
                    case 5:
                        // Only the integer 1 counts as hold, and any other number leaves the
                        // keyframe animated.
                        hold = jsonReader.nextInt() == 1;
                        break;
                    case 6:
                        tangentOut = PointParser.parse(jsonReader, scale);
                        break;
                    case 7:
                        tangentIn = PointParser.parse(jsonReader, scale);
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            Interpolator interpolator;
            Interpolator xInterpolator;
            Interpolator yInterpolator;
            // Hold takes precedence, then a shared pair of points, then all four per-axis points.
            // A mix, such as a shared out point with per-axis in points, falls through to linear.
            if (hold) {
                interpolator = LINEAR_INTERPOLATOR;
                // A hold keyframe keeps its start value for the whole segment, so the end value is
                // replaced by the start value.
                endValue = startValue;
                xInterpolator = null;
                yInterpolator = null;
            } else if (cp1 != null && cp2 != null) {
                interpolator = createInterpolator(cp1, cp2);
                xInterpolator = null;
                yInterpolator = null;
            } else if (xCp1 != null && yCp1 != null && xCp2 != null && yCp2 != null) {
                xInterpolator = createInterpolator(xCp1, xCp2);
                yInterpolator = createInterpolator(yCp1, yCp2);
                interpolator = null;
            } else {
                interpolator = LINEAR_INTERPOLATOR;
                xInterpolator = null;
                yInterpolator = null;
            }
            Keyframe<T> keyframe;
            // The two-axis constructor is used only when both axis interpolators were built, and
            // otherwise the single interpolator is used.
            if (xInterpolator != null && yInterpolator != null) {
                keyframe = new Keyframe<>(keyframeContext, startValue, endValue, xInterpolator, yInterpolator, startFrame, null);
            } else {
                keyframe = new Keyframe<>(keyframeContext, startValue, endValue, interpolator, startFrame, null);
            }
            keyframe.tangentOut = tangentOut;
            keyframe.tangentIn = tangentIn;
            return keyframe;
        } else if (!animated) {
            // For a static value the reader sits on the value itself rather than on a keyframe
            // object.
            T value = valueParser.parse(jsonReader, scale);
            return new Keyframe<>(value);
        } else {
            jsonReader.beginObject();
            PointF cp2 = null;
            PointF tangentOut = null;
            PointF tangentIn = null;
            PointF cp1 = null;
            boolean hold = false;
            T startValue = null;
            float startFrame = 0.0f;
            T endValue = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(KEYFRAME_NAMES)) {
                    case 0:
                        startFrame = (float) jsonReader.nextDouble();
                        break;
                    case 1:
                        startValue = valueParser.parse(jsonReader, scale);
                        break;
                    case 2:
                        endValue = valueParser.parse(jsonReader, scale);
                        break;
                    case 3:
                        // Control points on this path are read unscaled because they go to
                        // createInterpolator, which clamps them to fixed curve ranges.
                        cp1 = PointParser.parse(jsonReader, 1.0f);
                        break;
                    case 4:
                        cp2 = PointParser.parse(jsonReader, 1.0f);
                        break;
                    case 5:
                        hold = jsonReader.nextInt() == 1;
                        break;
                    case 6:
                        tangentOut = PointParser.parse(jsonReader, scale);
                        break;
                    case 7:
                        tangentIn = PointParser.parse(jsonReader, scale);
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            Interpolator interpolator;
            if (hold) {
                interpolator = LINEAR_INTERPOLATOR;
                endValue = startValue;
            } else {
                // If either control point is missing, the easing falls back to linear.
                interpolator = cp1 != null && cp2 != null ? createInterpolator(cp1, cp2) : LINEAR_INTERPOLATOR;
            }
            Keyframe<T> keyframe = new Keyframe<>(keyframeContext, startValue, endValue, interpolator, startFrame, null);
            keyframe.tangentOut = tangentOut;
            keyframe.tangentIn = tangentIn;
            return keyframe;
        }
    }

    /**
     * Clamps the points in place, so the caller's PointF objects are changed. Each x is limited to
     * -1..1 and each y to -100..100, so for example (1.5, 200) becomes (1, 100).
     */
    public static Interpolator createInterpolator(PointF pointF, PointF pointF2) {
        pointF.x = MathUtils.clamp(pointF.x, -1.0f, 1.0f);
        pointF.y = MathUtils.clamp(pointF.y, -100.0f, 100.0f);
        pointF2.x = MathUtils.clamp(pointF2.x, -1.0f, 1.0f);
        pointF2.y = MathUtils.clamp(pointF2.y, -100.0f, 100.0f);
        // The cache key is computed from the clamped coordinates, so inputs that clamp to the same
        // values share one entry.
        int hash = InterpolatorKey.hash(pointF.x, pointF.y, pointF2.x, pointF2.y);
        WeakReference<Interpolator> cachedInterpolator = getCachedInterpolator(hash);
        Interpolator interpolator = cachedInterpolator != null ? cachedInterpolator.get() : null;
        // A miss is either no entry at all or an entry whose interpolator has already been
        // collected.
        if (cachedInterpolator == null || interpolator == null) {
            try {
                interpolator = PathInterpolatorCompat.create(pointF.x, pointF.y, pointF2.x, pointF2.y);
            } catch (IllegalArgumentException e) {
                // Only this specific message triggers a retry. Because the x values are already
                // clamped, Math.min leaves the first x unchanged and only a negative second x is
                // raised to 0. Any other IllegalArgumentException gives a plain linear
                // interpolator.
                if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
                    interpolator = PathInterpolatorCompat.create(Math.min(pointF.x, 1.0f), pointF.y, Math.max(pointF2.x, 0.0f), pointF2.y);
                } else {
                    interpolator = new LinearInterpolator();
                }
            }
            try {
                // If the put throws ArrayIndexOutOfBoundsException, the interpolator is still
                // returned, just without being cached.
                putCachedInterpolator(hash, new WeakReference<>(interpolator));
            } catch (ArrayIndexOutOfBoundsException unused) {
            }
        }
        return interpolator;
    }
}

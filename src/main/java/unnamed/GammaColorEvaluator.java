/*
 * Animates between two packed ARGB colors. Each channel is unpacked to 0..1, and red, green and
 * blue are raised to the power 2.2 before blending. Each channel is then blended by the animation
 * fraction, and RGB goes back through the inverse power before repacking. Alpha is blended
 * directly without the power curve.
 */
package unnamed;

import android.animation.TypeEvaluator;

import androidx.annotation.NonNull;

public class GammaColorEvaluator implements TypeEvaluator {
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    @Override
    @NonNull
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Values arrive boxed; a start or end value that is not an Integer fails this cast.
        int startInt = (int) startValue;
        float startA = getAlpha(startInt);
        float startR = getRed(startInt);
        float startG = getGreen(startInt);
        float startB = getBlue(startInt);

        int endInt = (int) endValue;
        float endA = getAlpha(endInt);
        float endR = getRed(endInt);
        float endG = getGreen(endInt);
        float endB = getBlue(endInt);

        // Raising to 2.2 moves the color channels onto a linear scale, so the blend runs in that
        // space rather than on the encoded values.
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // Only the RGB channels get the power curve; alpha is interpolated as-is.
        float a = StringUtils.lerp(endA, startA, fraction, startA);
        float r = StringUtils.lerp(endR, startR, fraction, startR);
        float g = StringUtils.lerp(endG, startG, fraction, startG);
        float b = StringUtils.lerp(endB, startB, fraction, startB);

        // The inverse power 1/2.2 undoes the earlier curve so the result is back in the encoded
        // 0..1 range.
        r = (float) Math.pow(r, 1 / 2.2);
        g = (float) Math.pow(g, 1 / 2.2);
        b = (float) Math.pow(b, 1 / 2.2);

        // Each channel is scaled to 0..255 and rounded before packing, alpha in the top byte; for
        // example a=1, r=1, g=b=0 gives 0xFFFF0000.
        return Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
    }

    private float getAlpha(int color) {
        // The shift sign-extends for colors with the top bit set, so the 0xff mask keeps alpha
        // within 0..255.
        return (color >> 24 & 0xff) / 255f;
    }

    private float getRed(int color) {
        return (color >> 16 & 0xff) / 255f;
    }

    private float getGreen(int color) {
        return (color >> 8 & 0xff) / 255f;
    }

    private float getBlue(int color) {
        return (color & 0xff) / 255f;
    }
}

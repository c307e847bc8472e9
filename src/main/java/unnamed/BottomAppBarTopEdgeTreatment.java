/*
 * Builds the top edge of a bottom bar as a path: a straight line with a circular cutout (the
 * cradle) around a floating button, joined to the line by small rounded corners on both sides. The
 * cradle radius comes from the button diameter plus a margin on each side. Interpolation scales
 * the corner radius and the vertical offset so the cutout can grow and shrink, and
 * horizontalOffset moves the cradle away from the given center.
 */
package unnamed;

import androidx.annotation.NonNull;

public class BottomAppBarTopEdgeTreatment extends EdgeTreatment implements Cloneable {

    /**
     * While this stays 0, getEdgePath draws only a flat line, so it must be set before any cradle
     * appears.
     */
    public float fabDiameter;
    public float fabMargin;
    public float roundedCornerRadius;
    public float verticalOffset;
    public float horizontalOffset;

    public BottomAppBarTopEdgeTreatment(float fabMargin, float roundedCornerRadius, float verticalOffset) {
        this.fabMargin = fabMargin;
        this.roundedCornerRadius = roundedCornerRadius;
        this.verticalOffset = verticalOffset;
        if (verticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }

        horizontalOffset = 0;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, @NonNull PathBuilder builder) {
        if (fabDiameter == 0) {
            // If the FAB diameter is 0, this edge treatment draws a simple line across the path.
            builder.lineTo(length, 0);
            return;
        }

        float roundedCornerOffset = roundedCornerRadius * interpolation;
        // Half the diameter plus one margin: for a 56 diameter and a 5 margin, (10 + 56) / 2 = 33.
        float cradleRadius = (fabMargin * 2 + fabDiameter) / 2f;
        float cradleOffset = verticalOffset * interpolation;
        float newCenter = center + horizontalOffset;
        float verticalPosition =
                StringUtils.interpolate(1, interpolation, cradleRadius, cradleOffset);
        float lineVerticalOffset = verticalPosition / cradleRadius;
        // A ratio of 1 or more skips the cradle and draws a flat line; below 1 the vertical
        // position is less than the cradle radius, which keeps the square root below positive.
        if (lineVerticalOffset >= 1.0f) {
            builder.lineTo(length, 0);
            return;
        }

        float startX;
        float endX;
        float verticalDistance = verticalPosition;
        float midCurveRadius = cradleRadius + roundedCornerOffset;
        float horizontalDistance = verticalDistance + roundedCornerOffset;

        // Half-width of the cutout where the corner circles meet the cradle: with radius 33,
        // corner 8 and vertical position 0, sqrt(41² − 8²) = sqrt(1617) ≈ 40.2, so the cutout
        // spans about 40.2 on each side of the center.
        float cradleSegmentLength = (float) Math.sqrt((midCurveRadius * midCurveRadius) -
                (horizontalDistance * horizontalDistance));

        startX = newCenter - cradleSegmentLength;
        endX = newCenter + cradleSegmentLength;
        float midCurveAngle = (float) Math.toDegrees(Math.atan(cradleSegmentLength / horizontalDistance));
        // With the numbers above, each corner arc turns atan(40.2 / 8) ≈ 78.7 degrees, and the
        // cradle arc starts at about 168.7 degrees with a sweep of 2 × 11.3 − 180 ≈ −157.5.
        float midCurveSweep = 90 - midCurveAngle;

        builder.lineTo(startX, 0);

        float midCurveRect = roundedCornerOffset * 2;

        // Left corner: a circle of radius roundedCornerOffset whose top touches the edge at
        // startX, starting at 270 degrees and turning midCurveAngle until it meets the cradle.
        builder.addArc(
                startX - roundedCornerOffset,
                0,
                startX + roundedCornerOffset,
                midCurveRect,
                270,
                midCurveAngle);

        // cradle
        builder.addArc(
                newCenter - cradleRadius,
                -cradleRadius - verticalDistance,
                newCenter + cradleRadius,
                cradleRadius - verticalDistance,
                180 - midCurveSweep,
                2 * midCurveSweep - 180);

        // Right corner mirrors the left one, starting midCurveAngle before 270 so it ends back on
        // the edge at endX.
        builder.addArc(
                endX - roundedCornerOffset,
                0,
                endX + roundedCornerOffset,
                midCurveRect,
                270f - midCurveAngle,
                midCurveAngle);

        builder.lineTo(length, 0);
    }
}

/*
 * Plots battery curves on a fixed grid of 24 hours by 100 percent. toX and toY map data into the
 * area inside the padding. onDraw draws five horizontal grid lines, then each LineData as a
 * gradient path, then a dot at the point closest in x to the recorded touch. Touches only store
 * the position and redraw; lines is read on every draw, so callers change it and then call
 * invalidate.
 */
package com.talrobex.function.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Battery level curve of one day: x is the hour (0 to 24), y the level in percent (0 to 100).
 * A touch marks the nearest point of the curves.
 */
public class BatteryLineView extends View {
    public ArrayList<LineData> lines = new ArrayList<>();
    /** Last touch in view pixels; (0, 0) means none. */
    public PointF touchPoint = new PointF();
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryLineView(Context context) {
        super(context);
        init();
    }

    public BatteryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(0x33000000);
        gridPaint.setStrokeWidth(density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        markPaint.setColor(0xFF2F7DF6);
    }

    /**
     * Hour 0 maps to the left padding and 24 to the right edge of the content; with width 500 and
     * padding 10 on each side, hour 12 lands at 10 + 0.5 × 480 = 250.
     */
    public float toX(float hour) {
        return getPaddingLeft() + hour / 24f * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    /**
     * Inverted so 100% is at the top; with height 220 and padding 10 on each side, level 75 lands
     * at 10 + 0.25 × 200 = 60.
     */
    public float toY(float level) {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (1f - level / 100f) * h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true takes every touch event, so moves keep updating the marker while the
        // finger slides.
        touchPoint.set(event.getX(), event.getY());
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before layout gives the view a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Grid rows at 0, 25, 50, 75 and 100 percent.
        for (int level = 0; level <= 100; level += 25) {
            float y = toY(level);
            canvas.drawLine(toX(0), y, toX(24), y, gridPaint);
        }
        if (lines == null) {
            return;
        }
        PointF nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (LineData line : lines) {
            // A curve with no points is skipped; one with a single point yields a path with no
            // segment.
            if (line.points == null || line.points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                PointF p = line.points.get(i);
                float x = toX(p.x);
                float y = toY(p.y);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // Distance is horizontal only and taken across all lines, so the marker follows
                // the touch's hour; on a tie, the first point found wins.
                if (touchPoint.x != 0 || touchPoint.y != 0) {
                    float d = Math.abs(x - touchPoint.x);
                    if (d < nearestDistance) {
                        nearestDistance = d;
                        nearest = new PointF(x, y);
                    }
                }
            }
            // The gradient spans the full 24-hour width and is clamped, so a curve covering only
            // part of the day shows only part of the colours.
            linePaint.setShader(new LinearGradient(toX(0), 0, toX(24), 0, line.startColor, line.endColor,
                    Shader.TileMode.CLAMP));
            canvas.drawPath(path, linePaint);
        }
        if (nearest != null) {
            canvas.drawCircle(nearest.x, nearest.y, 4 * getResources().getDisplayMetrics().density, markPaint);
        }
    }

    /**
     * One continuous curve: points in (hour, level) and its gradient colours.
     */
    public static class LineData {
        public ArrayList<PointF> points = new ArrayList<>();
        public int startColor;
        public int endColor;
    }
}

/*
 * Draws a list of speed samples as a line chart fitted to the view. setSpeeds stores the array and
 * asks for a redraw. onDraw spreads the samples evenly across the width and scales their heights
 * against the largest sample. The path and paint are reused on every draw rather than built there.
 */
package com.talrobex.function.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small chart of the speed samples of one test direction (Mbit/s, in test order).
 */
public class SpeedSheetView extends View {
    public float[] speeds = new float[0];
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public SpeedSheetView(Context context) {
        this(context, null);
    }

    public SpeedSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFF2F7DF6);
    }

    public void setSpeeds(float[] speeds) {
        // A null array becomes empty so onDraw can read its length without a null check; the array
        // passed in is kept as is, not copied.
        this.speeds = speeds == null ? new float[0] : speeds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (speeds.length == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float max = 0f;
        for (float speed : speeds) {
            max = Math.max(max, speed);
        }
        // With every sample zero or negative, max stays 0 and dividing by it would give NaN or
        // infinity; using 1 keeps such a line at the bottom edge.
        if (max <= 0f) {
            max = 1f;
        }
        path.reset();
        // With one sample stepX is 0 and the path is a single point at the left edge; with 5
        // samples on a 400 px wide view stepX is 100, so x runs 0, 100, 200, 300, 400.
        float stepX = speeds.length > 1 ? getWidth() / (float) (speeds.length - 1) : 0f;
        for (int i = 0; i < speeds.length; i++) {
            float x = i * stepX;
            // Flipped because canvas y grows downwards: the largest sample lands at 0 (the top)
            // and a sample of half of max lands at half the height.
            float y = getHeight() - speeds[i] / max * getHeight();
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}

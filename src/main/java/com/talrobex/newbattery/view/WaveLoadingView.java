/*
 * Draws a translucent disc and, clipped to that disc, a filled shape whose top edge is one period
 * of a sine wave at a height set by percent. setPercent clamps the value and invalidates the view.
 * onDraw rebuilds both reused Path objects from the current size on every frame.
 */
package com.talrobex.newbattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with water up to a percent, drawn with a gentle wave on top.
 */
public class WaveLoadingView extends View {
    public int percent;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();
    public final Path clipPath = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0x33FFFFFF);
        wavePaint.setColor(0xCC2F7DF6);
    }

    /** Sets the fill level, clamped to 0-100. */
    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and there is nothing to draw.
        if (width == 0 || height == 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // Maps percent to a y on the vertical diameter: 0 gives the bottom edge cy+radius and 100
        // gives the top edge cy-radius. For example, with radius 100 and cy 100, 40 percent gives
        // 100+100-80=120.
        float level = cy + radius - 2 * radius * percent / 100f;
        // The wave rises and falls by 5% of the radius, which is 5 px at radius 100.
        float amplitude = radius * 0.05f;
        wavePath.reset();
        wavePath.moveTo(cx - radius, level);
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            // The phase runs from 0 at the left edge to 2π at the right edge, so exactly one sine
            // period spans the diameter. Because of the 4 px step, the last sample can fall short
            // of the right edge.
            double phase = (x - cx + radius) / (2 * radius) * 2 * Math.PI;
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(phase)));
        }
        // Closes the shape down along the bottom of the bounding square so the whole area under
        // the wave is filled. The clip then trims it to the circle.
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.lineTo(cx - radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        // Restores the state saved before the clip, so later drawing is no longer limited to the
        // circle.
        canvas.restore();
    }
}

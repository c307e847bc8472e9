/*
 * A text button that paints a translucent bar behind its text, progress percent of its width wide.
 * setProgress clamps the value and redraws. animateProgress runs progressAnimator from the current
 * value to the target. The animator finds setProgress through the property name "progress", so
 * that setter and getProgress must keep those names.
 */
package com.talrobex.function.speed.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The start button of the speed test; while a test runs it fills from the left with its
 * progress (0-100), animated by progressAnimator.
 */
public class SpeedTestButton extends TextView {
    public float progress;
    public final ObjectAnimator progressAnimator;
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpeedTestButton(Context context) {
        this(context, null);
    }

    public SpeedTestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressPaint.setColor(0x552F7DF6);
        // Both values start at 0; animateProgress sets the real range before each start.
        progressAnimator = ObjectAnimator.ofFloat(this, "progress", 0f, 0f);
        progressAnimator.setDuration(300L);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped to 0-100 so the bar never leaves the view, e.g. 130 draws the full width and -5
        // draws nothing.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    /** Animates the fill from where it is to progress. */
    public void animateProgress(float progress) {
        // Cancelling first stops a running animation from continuing, so the new run starts from
        // the value shown now.
        progressAnimator.cancel();
        progressAnimator.setFloatValues(this.progress, progress);
        progressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        // The bar is drawn before super so the text is painted over it.
        super.onDraw(canvas);
    }
}

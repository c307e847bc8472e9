/*
 * Builds a speed dial in code. onDraw paints the background arc, a full-size ImageView holds the
 * needle, and a TextView at the bottom shows the speed text. showSpeed maps Mbit/s to an angle
 * with angleFor and animates the ImageView's rotation. Because the needle is drawn pointing at the
 * arc's start and the view turns about its centre, rotation 0 means no speed and SWEEP means the
 * last mark. setRealTimeSpeed changes only the text, so the caller must keep the text and the
 * needle in step.
 */
package com.talrobex.function.speed.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The speed dial: an arc of 240° with a pointer turning about the centre (rotation 0 points at
 * the arc's start, no speed) and the current speed as text at the bottom.
 */
public class SpeedTestDashboardView extends FrameLayout {
    /** Speeds at the dial's marks, in Mbit/s; the pointer moves evenly between marks. */
    public static final float[] MARKS = {0f, 1f, 5f, 10f, 20f, 50f, 100f, 500f, 1000f};
    /** Where the arc starts (canvas degrees, clockwise from 3 o'clock) and how far it goes. */
    public static final float START = 150f;
    public static final float SWEEP = 240f;

    public ImageView pointerView;
    public TextView speedView;
    public ObjectAnimator pointerAnimator;
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();

    public SpeedTestDashboardView(Context context) {
        this(context, null);
    }

    public SpeedTestDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup such as FrameLayout skips onDraw by default; without this call the arc would
        // never be painted.
        setWillNotDraw(false);
        final float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setColor(0x66FFFFFF);

        pointerView = new ImageView(context);
        pointerView.setImageDrawable(new NeedleDrawable(3 * density));
        // FIT_XY with MATCH_PARENT gives the drawable the whole view as its bounds. Its centre is
        // therefore the view's centre, which is also the default pivot of the rotation.
        pointerView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(pointerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        speedView = new TextView(context);
        speedView.setTextColor(0xFFFFFFFF);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(speedView, textParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles the rect's edge, so insetting by a full stroke width keeps the arc
        // inside the view. Centring a square keeps the arc round whatever the view's aspect ratio.
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        canvas.drawArc(arcRect, START, SWEEP, false, arcPaint);
    }

    public void setRealTimeSpeed(String speed) {
        speedView.setText(speed);
    }

    /** Pointer rotation for a speed in Mbit/s, from 0 (no speed) to SWEEP (the last mark or more). */
    public static float angleFor(float mbps) {
        // With 9 marks there are 8 equal steps of 30°.
        float step = SWEEP / (MARKS.length - 1);
        for (int i = 1; i < MARKS.length; i++) {
            // For example, 7 Mbit/s falls between marks 5 and 10 (i = 3), so part = 0.4 and the
            // angle is 30 × 2.4 = 72°. A negative speed gives a negative part, clamped to 0, so it
            // stays at 0°. Speeds above 1000 fall through to SWEEP.
            if (mbps <= MARKS[i]) {
                float part = (mbps - MARKS[i - 1]) / (MARKS[i] - MARKS[i - 1]);
                return step * (i - 1 + Math.max(0f, part));
            }
        }
        return SWEEP;
    }

    /** Moves the pointer to speed (Mbit/s) in 200 ms. */
    public void showSpeed(float mbps) {
        if (pointerAnimator == null) {
            // Created on first use; its start and end values are replaced just below anyway.
            pointerAnimator = ObjectAnimator.ofFloat(pointerView, View.ROTATION, pointerView.getRotation(), 0f);
            pointerAnimator.setDuration(200L);
            pointerAnimator.setInterpolator(new LinearInterpolator());
        } else {
            // Cancelling keeps the old run from overwriting the rotation. The new run starts from
            // whatever rotation was reached, so quick updates follow on smoothly.
            pointerAnimator.cancel();
        }
        pointerAnimator.setFloatValues(pointerView.getRotation(), angleFor(mbps));
        pointerAnimator.start();
    }

    /**
     * A line from the centre towards the arc's start.
     */
    public static class NeedleDrawable extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public NeedleDrawable(float width) {
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            // The needle is 0.38 of the shorter side long, while the arc's radius is half the
            // shorter side less one stroke width.
            float length = Math.min(bounds.width(), bounds.height()) * 0.38f;
            // Always drawn at the START angle; the pointer moves only by rotating the ImageView
            // that holds it.
            double angle = Math.toRadians(START);
            canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(angle)), cy + (float) (length * Math.sin(angle)), paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because only a line is painted and the rest of the bounds stays
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}

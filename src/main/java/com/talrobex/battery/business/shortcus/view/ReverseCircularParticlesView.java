/*
 * Custom view that animates PARTICLE_COUNT dots. start gives each dot a random angle and a random
 * phase offset, then runs an endless 800 ms linear animator whose value drives onDraw; stop
 * cancels it. A null animator doubles as the not-running flag that makes onDraw draw nothing.
 */
package com.talrobex.battery.business.shortcus.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Particles that start on a circle and fly inward to its centre, again and again, like heat
 * drawn out of the launcher icon while the cooling runs.
 */
public class ReverseCircularParticlesView extends View {
    public static final int PARTICLE_COUNT = 24;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    /**
     * Fixed direction of each particle in radians, 0..2π, drawn anew on every start.
     */
    public final float[] angles = new float[PARTICLE_COUNT];
    /** Each particle's head start on the way in, 0..1. */
    public final float[] offsets = new float[PARTICLE_COUNT];
    public float centerX;
    public float centerY;
    public float radius;
    public float progress;
    public ValueAnimator animator;

    public ReverseCircularParticlesView(Context context) {
        this(context, null);
    }

    public ReverseCircularParticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Starts the particles on a circle of the given radius around (centerX, centerY), in this view's coordinates. */
    public void start(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            angles[i] = (float) (random.nextFloat() * Math.PI * 2);
            offsets[i] = random.nextFloat();
        }
        // Any earlier animator is cancelled before a new one is made, so repeated calls never
        // leave two animators driving progress.
        stop();
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops and clears the particles. */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps the infinite animator from running on after the view leaves the
        // window.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before start, after stop, or with a radius that is not positive.
        if (animator == null || radius <= 0) {
            return;
        }
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            // 1 on the circle, 0 at the centre.
            float distance = 1f - ((progress + offsets[i]) % 1f);
            float r = radius * distance;
            float x = centerX + (float) Math.cos(angles[i]) * r;
            float y = centerY + (float) Math.sin(angles[i]) * r;
            // At distance 0.8 the dot has alpha 204 and radius 2 + 2.4 = 4.4px; it fades to alpha
            // 0 and radius 2 at the centre.
            paint.setAlpha((int) (255 * distance));
            canvas.drawCircle(x, y, 2f + 3f * distance, paint);
        }
    }
}

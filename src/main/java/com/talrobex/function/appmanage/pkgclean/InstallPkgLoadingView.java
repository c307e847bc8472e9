/*
 * Draws a 270-degree arc whose start angle an infinite linear animator turns from 0 to 360
 * degrees, redrawing on every frame. The owning page sets animType and isAnimating and calls
 * initAnim; detaching from the window cancels the animator and clears the flag.
 */
package com.talrobex.function.appmanage.pkgclean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinning arc shown while packages are scanned or deleted. initAnim prepares the animator that
 * LoadingAnimHelper starts; animType 11 (deleting) spins faster than scanning.
 */
public class InstallPkgLoadingView extends View {
    /**
     * Set by the owning page; cleared here on detach, so the next scanning view rebuilds the
     * animation.
     */
    public boolean isAnimating;
    public int animType;
    public ValueAnimator animator;
    public float angle;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public InstallPkgLoadingView(Context context) {
        super(context);
        init();
    }

    public InstallPkgLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF2A7CD9);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void initAnim() {
        // Cancels any earlier animator so two never write angle at the same time.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        // One full turn every 600 ms for type 11, every 1200 ms for any other type.
        animator.setDuration(animType == 11 ? 600 : 1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        isAnimating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the stroke width so the round-capped stroke is not clipped at the edges; with
        // density 2 the stroke is 8 px, and a 100 px view draws within 8 to 92.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270f, false, paint);
    }
}

/*
 * Custom view that draws a thin rounded bar. setCurrentProcess stores a clamped 0..100 value and
 * invalidates; onDraw paints a translucent full-width track, then an opaque fill over it whose
 * width is that share of the view.
 */
package com.talrobex.battery.business.lockscreen.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded bar of the lock page showing the memory in use, 0 to 100 percent.
 */
public class LockPageProgressBar extends View {
    public int currentProcess;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public LockPageProgressBar(Context context) {
        this(context, null);
    }

    public LockPageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(Color.WHITE);
    }

    /** Sets the filled part, clamped to 0..100. */
    public void setCurrentProcess(int process) {
        currentProcess = Math.max(0, Math.min(100, process));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 8dp in pixels, e.g. 24 at density 3, and resolveSize lets an
        // exact or smaller parent spec override it.
        int height = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the corner radius gives both the track and the fill round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The fill width is the stored share of the full width, e.g. 40 on a 300px bar fills
        // 0..120px.
        rect.set(0, 0, getWidth() * currentProcess / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}

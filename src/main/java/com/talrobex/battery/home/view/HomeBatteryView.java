/*
 * Custom view that draws a battery: a filled cap on top, a stroked rounded body below it, and an
 * inner fill whose height is the stored level's share of the body's inside. setCurrentProcess
 * clamps the level and invalidates, and onMeasure asks for 120×200dp unless the parent's spec says
 * otherwise.
 */
package com.talrobex.battery.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Battery picture of the home tab: an outlined battery body whose fill follows the level in
 * percent.
 */
public class HomeBatteryView extends View {

    public int currentProcess;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint capPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public HomeBatteryView(Context context) {
        this(context, null);
    }

    public HomeBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // onDraw reads this stroke width back, so every inset scales with it.
        framePaint.setStrokeWidth(dp(3));
        fillPaint.setStyle(Paint.Style.FILL);
        capPaint.setColor(Color.WHITE);
    }

    /**
     * Sets the level in percent (clamped to 0..100) and redraws.
     */
    public void setCurrentProcess(int level) {
        currentProcess = Math.max(0, Math.min(100, level));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) dp(120), widthMeasureSpec);
        int height = resolveSize((int) dp(200), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = framePaint.getStrokeWidth();
        float width = getWidth();
        float height = getHeight();
        // The cap takes the top sixteenth of the height, e.g. 12.5px of a 200px view, and spans
        // the middle 30% of the width.
        float capHeight = height / 16f;
        // The cap on top of the body.
        rect.set(width * 0.35f, stroke / 2, width * 0.65f, capHeight);
        canvas.drawRect(rect, capPaint);
        // The body outline.
        rect.set(stroke / 2, capHeight, width - stroke / 2, height - stroke / 2);
        float radius = dp(8);
        canvas.drawRoundRect(rect, radius, radius, framePaint);
        // The fill grows from the bottom; a low level is drawn red.
        float inset = stroke * 2;
        // The fill span runs from one inset below the cap to one inset above the body's bottom
        // edge. For example, height 200, stroke 3, cap 12.5 and inset 6 give 200 - 1.5 - 6 - 18.5
        // = 174px, so level 50 puts the top at 192.5 - 87 = 105.5.
        float inner = height - stroke / 2 - inset - (capHeight + inset);
        float top = height - stroke / 2 - inset - inner * currentProcess / 100f;
        // The threshold is inclusive, so 20 percent is already drawn red.
        fillPaint.setColor(currentProcess <= 20 ? 0xFFFD4D57 : 0xFF2ED47A);
        rect.set(stroke / 2 + inset, top, width - stroke / 2 - inset, height - stroke / 2 - inset);
        canvas.drawRoundRect(rect, radius / 2, radius / 2, fillPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

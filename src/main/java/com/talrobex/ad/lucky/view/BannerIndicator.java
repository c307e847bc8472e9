/*
 * Draws cellCount dots in one row, with the dot at currentPosition opaque. Sizes are fixed in dp
 * and scaled by screen density.
 */
package com.talrobex.ad.lucky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a banner; the dot of the current page is filled.
 */
public class BannerIndicator extends View {
    public int cellCount;
    public int currentPosition;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;
    public final float gap;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 2 the radius is 6 px and the gap is 12 px.
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setCellCount(int count) {
        cellCount = count;
        // requestLayout is needed because the width depends on the count.
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        // The size does not change, so a redraw is enough.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 3 dots at density 2 give 3*12 + 2*12 = 60 px wide and 12 px high.
        int width = (int) (cellCount * radius * 2 + Math.max(0, cellCount - 1) * gap);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (radius * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < cellCount; i++) {
            // If the position is outside 0..cellCount-1, no dot is opaque. The other dots get
            // white at alpha 0x80.
            paint.setColor(i == currentPosition ? Color.WHITE : 0x80FFFFFF);
            // Dot i is centred at radius + i*(2*radius + gap). At density 2 the centres are 6, 30
            // and 54 px.
            canvas.drawCircle(radius + i * (radius * 2 + gap), radius, radius, paint);
        }
    }
}

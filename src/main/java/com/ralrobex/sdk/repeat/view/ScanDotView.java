/*
 * A self-reposting runnable cycles lit through 0 to 3 and redraws. Attaching starts it, detaching
 * removes it, and it stops reposting while the view is not shown.
 */
package com.ralrobex.sdk.repeat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots under the scan circle; one more lights up every 400 ms while the view is shown.
 */
public class ScanDotView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int lit;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // lit counts the white dots: 0 lights none, 2 the first two and 3 all, then the count
            // goes back to 0.
            lit = (lit + 1) % 4;
            invalidate();
            // Once the view is hidden the loop ends, and it starts again only on the next attach.
            if (isShown()) {
                postDelayed(this, 400);
            }
        }
    };

    public ScanDotView(Context context) {
        super(context);
    }

    public ScanDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(tick, 400);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots sit at a quarter, half and three quarters of the width; a 120 by 20 view gets
        // radius min(10, 10) = 10.
        float radius = Math.min(getHeight() / 2f, getWidth() / 12f);
        for (int i = 0; i < 3; i++) {
            paint.setColor(i < lit ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(getWidth() * (i + 1) / 4f, getHeight() / 2f, radius, paint);
        }
    }
}

/*
 * Draws six white cards dropping toward a blue box in the lower part of the view. The card arrays
 * are shared by two threads: a worker thread that changes them in run and step, and the UI thread
 * that reads them in onDraw. prepare, step and onDraw are synchronized on the view, so a frame
 * never sees half-moved cards. Callers set animating true, call prepare once the view has a size,
 * and run this on a worker thread. Clearing animating or interrupting the thread ends the loop at
 * the next frame.
 */
package com.talrobex.function.messagebox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Clean animation of the message box: notification cards slide down into the box and fade. run()
 * moves the cards on the thread it is given until animating is cleared.
 */
public class MessageBoxClearAnimLayout extends FrameLayout implements Runnable {
    public static final int CARD_COUNT = 6;

    public volatile boolean animating;
    public final float[] cardY = new float[CARD_COUNT];
    public final float[] cardSpeed = new float[CARD_COUNT];
    public final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final Random random = new Random();

    public MessageBoxClearAnimLayout(Context context) {
        super(context);
        init();
    }

    public MessageBoxClearAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // FrameLayout skips onDraw by default; without this, nothing would be drawn.
        setWillNotDraw(false);
        cardPaint.setColor(0xFFFFFFFF);
        boxPaint.setColor(0xFF1565C0);
    }

    /**
     * Places the cards above the view, each with its own speed.
     */
    public synchronized void prepare() {
        // A floor of 1 keeps the values finite before layout, but then each card moves only about
        // 1/90 px per frame.
        float h = Math.max(getHeight(), 1);
        for (int i = 0; i < CARD_COUNT; i++) {
            // Cards start between half the height above the view and its top edge. For h = 900 a
            // speed is 10 times 0.6 to 1.6, so 6 to 16 px per frame.
            cardY[i] = -h * random.nextFloat() * 0.5f;
            cardSpeed[i] = h / 90f * (0.6f + random.nextFloat());
        }
    }

    @Override
    public void run() {
        while (animating) {
            step();
            // postInvalidate queues the redraw on the UI thread, since this loop runs elsewhere;
            // one frame is about 16 ms, roughly 60 per second.
            postInvalidate();
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public synchronized void step() {
        float boxTop = getHeight() * 0.7f;
        for (int i = 0; i < CARD_COUNT; i++) {
            cardY[i] += cardSpeed[i];
            // Past 70% of the height, the top of the box, a card wraps back to 20% of the height
            // above the view, so the fall never runs out of cards.
            if (cardY[i] > boxTop) {
                cardY[i] = -getHeight() * 0.2f;
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cardW = w * 0.5f;
        float cardH = h * 0.08f;
        float boxTop = h * 0.7f;
        for (int i = 0; i < CARD_COUNT; i++) {
            // Opacity falls linearly with depth: 1 at y = 0, 0.5 at 35% of the height, 0 at the
            // box top. The clamp turns the negative y of cards above the view into 1 rather than
            // more.
            float alpha = Math.max(0f, Math.min(1f, 1f - cardY[i] / boxTop));
            cardPaint.setAlpha((int) (alpha * 255));
            rect.set((w - cardW) / 2, cardY[i], (w + cardW) / 2, cardY[i] + cardH);
            canvas.drawRoundRect(rect, cardH / 4, cardH / 4, cardPaint);
        }
        // The box spans 20% to 80% of the width and 70% to 90% of the height; the corner radius is
        // 12 raw pixels.
        rect.set(w * 0.2f, boxTop, w * 0.8f, h * 0.9f);
        canvas.drawRoundRect(rect, 12, 12, boxPaint);
    }
}

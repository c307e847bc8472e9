/*
 * Animates a fixed set of flakes. A daemon Timer thread calls step every 40 ms to move them and
 * then posts a redraw, and onDraw paints them. Both step and onDraw are synchronized on the view,
 * so a frame never sees half-updated arrays. The first step that runs with a non-zero size
 * scatters the flakes over the whole view. After that each flake falls by its speed and is
 * respawned at the top once it passes the bottom edge.
 */
package com.ralrobex.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Falling snow drawn over the cooling scene; startSnow runs a timer that moves the flakes.
 */
public class SnowSceneView extends View {
    public static final int FLAKE_COUNT = 40;

    /**
     * Null until startSnow runs; once set, later startSnow calls do nothing.
     */
    public Timer timer;
    public final float[] flakeX = new float[FLAKE_COUNT];
    public final float[] flakeY = new float[FLAKE_COUNT];
    public final float[] flakeSpeed = new float[FLAKE_COUNT];
    public final float[] flakeRadius = new float[FLAKE_COUNT];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    /**
     * False until the first step that has a laid-out size; onDraw draws nothing before then.
     */
    public boolean seeded;

    public SnowSceneView(Context context) {
        super(context);
        paint.setColor(0xCCFFFFFF);
    }

    public SnowSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xCCFFFFFF);
    }

    /**
     * Starts moving the flakes about 25 times a second until the timer is cancelled.
     */
    public void startSnow() {
        if (timer != null) {
            return;
        }
        // A daemon thread, so this timer never keeps the process alive.
        timer = new Timer("snow", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                step();
                // postInvalidate is used because run executes on the timer thread, not the UI
                // thread.
                postInvalidate();
            }
        }, 0, 40);
    }

    public synchronized void step() {
        int w = getWidth();
        int h = getHeight();
        // The size is zero before layout, so seeding waits for real bounds.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Speed and radius scale with density: 1 to 4 dp per tick and a radius of 1 to 3 dp. At
        // density 2 a flake moves 2 to 8 px every 40 ms.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKE_COUNT; i++) {
            // A flake is respawned when not yet seeded or once its y passes the bottom edge h.
            if (!seeded || flakeY[i] > h) {
                flakeX[i] = random.nextFloat() * w;
                // Seeding spreads the flakes over the whole height so the first frame is not an
                // empty band; respawned flakes start at y 0.
                flakeY[i] = seeded ? 0 : random.nextFloat() * h;
                flakeSpeed[i] = (1 + random.nextFloat() * 3) * density;
                flakeRadius[i] = (1 + random.nextFloat() * 2) * density;
            } else {
                flakeY[i] += flakeSpeed[i];
            }
        }
        seeded = true;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!seeded) {
            return;
        }
        for (int i = 0; i < FLAKE_COUNT; i++) {
            canvas.drawCircle(flakeX[i], flakeY[i], flakeRadius[i], paint);
        }
    }
}

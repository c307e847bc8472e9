/*
 * A rounded, clipped frame the user can drag around inside its parent, held at least margin away
 * from the left and top edges and no further than maxX, maxY. Its bounds are computed after
 * attach, once the parent has been laid out. Touch handling happens in onInterceptTouchEvent: each
 * move repositions the view at once, and on release it docks to the left or right side. When the
 * accumulated drag exceeds the touch slop, the up event is intercepted, so a drag is not delivered
 * to children as a tap.
 */
package com.talrobex.ad.eye;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖拽的view
 */
public class GDTSplashZoomOutLayout extends FrameLayout {

    /**
     * Distance between the view's position and the finger at ACTION_DOWN, so the view moves with
     * the finger instead of jumping to it.
     */
    public float mTouchOffsetX;
    public float mTouchOffsetY;
    /**
     * Largest allowed y and x, both 0 until the posted task in onAttachedToWindow runs.
     */
    public int maxY;
    public int maxX;
    public final int margin;

    public GDTSplashZoomOutLayout(Context context) {
        this(context, 0);
    }

    public GDTSplashZoomOutLayout(Context context, int margin) {
        super(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(10f);
        setBackground(shape);
        setClipToOutline(true);
        this.margin = margin;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so parent and child have sizes; e.g. parent width 1080, view width 300, margin 20
        // gives maxX 760.
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent == null) {
                    return;
                }
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                maxY = parentHeight - getHeight() - margin;
                maxX = parentWidth - getWidth() - margin;
            }
        });
    }

    /**
     * Sum of absolute per-move distances, so back-and-forth motion also counts toward the slop.
     */
    public float totalDragX;

    public float totalDragY;

    public final int touchSlop;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchOffsetX = getX() - ev.getRawX();
                mTouchOffsetY = getY() - ev.getRawY();
                totalDragX = 0;
                totalDragY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float nextX = ev.getRawX() + mTouchOffsetX;
                float nextY = ev.getRawY() + mTouchOffsetY;
                float deltaX = Math.abs(nextX - getX());
                float deltaY = Math.abs(nextY - getY());
                totalDragX += deltaX;
                totalDragY += deltaY;
                if (nextX < margin) {
                    nextX = margin;
                } else if (nextX > maxX) {
                    nextX = maxX;
                }
                if (nextY < margin) {
                    nextY = margin;
                } else if (nextY > maxY) {
                    nextY = maxY;
                }
                animate().x(nextX).y(nextY).setDuration(0).start();
                break;
            case MotionEvent.ACTION_UP:
                float touchX = ev.getRawX() + mTouchOffsetX;
                float dockX = margin;
                // Compares against half of maxX using the unclamped position: with maxX 760,
                // touchX 400 gives 800 > 760, so the view docks at the right.
                if (touchX * 2 > maxX) {
                    dockX = maxX;
                }
                animate().x(dockX).setDuration(0).start();
                // Returning true sends children a cancel, so a drag longer than the slop does not
                // click them.
                if (totalDragX > touchSlop || totalDragY > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

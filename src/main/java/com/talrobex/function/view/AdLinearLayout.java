/*
 * A LinearLayout whose flag decides who gets touches. While shouldStealEvent is true,
 * onInterceptTouchEvent takes every event from the children and onTouchEvent consumes it, so
 * nothing inside reacts. Once the flag is false, both methods fall back to LinearLayout's normal
 * handling.
 */
package com.talrobex.function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that, while it steals events (the default), keeps all touches from its children, so an ad inside
 * cannot be clicked until {@link #setShouldStealEvent}(false).
 */
public class AdLinearLayout extends LinearLayout {
    public boolean shouldStealEvent = true;

    public AdLinearLayout(Context context) {
        super(context);
    }

    public AdLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShouldStealEvent(boolean shouldStealEvent) {
        this.shouldStealEvent = shouldStealEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to this layout's onTouchEvent instead of to
        // the child under the finger.
        return shouldStealEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the touch as consumed, so it is not handed on to the parents'
        // onTouchEvent either.
        return shouldStealEvent || super.onTouchEvent(event);
    }
}

/*
 * Draws dividers between the visible children of a LinearLayout: horizontal lines in a vertical
 * layout, vertical lines in a horizontal one. setDividerDrawable records the drawable's intrinsic
 * size and turns drawing on only when a divider exists. onMeasure sets the top or left margin of
 * each child that needs a divider to that size. onDraw then paints the divider into that reserved
 * gap before the children are drawn. shouldDrawDividerAt picks the children, and of mShowDividers
 * only the middle flag is honored.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo360.accounts.R;

public class IcsLinearLayout extends LinearLayout {
    public Drawable mDivider;
    public int mDividerWidth;
    public int mDividerHeight;

    /**
     * Inset applied at both ends of each divider, along its length.
     */
    public int mDividerPadding;
    /**
     * Bit flags read from icsShowDividers; the default 0 means shouldDrawDividerAt never returns
     * true, so no dividers appear.
     */
    public int mShowDividers;

    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IcsLinearLayout);
        // Goes through setDividerDrawable so the size fields and the will-not-draw flag are set
        // along with the drawable.
        setDividerDrawable(a.getDrawable(R.styleable.IcsLinearLayout_icsDivider));
        mDividerPadding = a.getDimensionPixelSize(R.styleable.IcsLinearLayout_icsDividerPadding, 0);
        mShowDividers = a.getInteger(R.styleable.IcsLinearLayout_icsShowDividers, 0);
        a.recycle();
    }

    public final boolean shouldDrawDividerAt(int index) {
        // Index 0 and an index equal to the child count are never divider positions, so no divider
        // comes before the first child or after the last.
        if (index == 0 || index == getChildCount()) {
            return false;
        }
        if ((mShowDividers & SHOW_DIVIDER_MIDDLE) == 0) {
            return false;
        }

        // A divider goes before the child only if some earlier child is not GONE. E.g. with
        // children A (GONE), B, C: index 1 finds only A and returns false, index 2 finds B and
        // returns true, giving one divider between B and C.
        for (int i = index - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() != GONE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mDivider != null) {
            if (getOrientation() == VERTICAL) {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);

                    if (child != null && child.getVisibility() != GONE) {
                        boolean hasDivider = shouldDrawDividerAt(i);

                        if (hasDivider) {
                            LayoutParams lp = (LayoutParams) child.getLayoutParams();
                            // onMeasure set the top margin to mDividerHeight, so top is where that
                            // gap begins; e.g. a child top of 50 with divider height 2 gives a
                            // divider from 48 to 50.
                            final int top = child.getTop() - lp.topMargin;
                            // can draw horizontal divider either at top or at bottom
                            // we choose top
                            mDivider.setBounds(
                                    getPaddingLeft() + mDividerPadding,
                                    top,
                                    getWidth() - getPaddingRight() - mDividerPadding,
                                    top + mDividerHeight);
                            mDivider.draw(canvas);
                        }
                    }
                }
            } else {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);

                    if (child != null && child.getVisibility() != GONE) {
                        boolean hasDivider = shouldDrawDividerAt(i);

                        if (hasDivider) {
                            LayoutParams lp = (LayoutParams) child.getLayoutParams();
                            // Mirrors the vertical case, using the left margin set to
                            // mDividerWidth in onMeasure.
                            final int left = child.getLeft() - lp.leftMargin;
                            // can draw vertical divider either at left or at right
                            // we choose left
                            mDivider.setBounds(
                                    left,
                                    getPaddingTop() + mDividerPadding,
                                    left + mDividerWidth,
                                    getHeight() - getPaddingBottom() - mDividerPadding);
                            mDivider.draw(canvas);
                        }
                    }
                }
            }
        }
        // The divider is painted before the layout's own drawing and before its children, which
        // are drawn after onDraw.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int index = indexOfChild(child);
            final int orientation = getOrientation();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Margins must be set before super.onMeasure so the gap counts in the measured size.
            // This overwrites whatever margin the child had on that side. With no divider the
            // sizes are 0, so that margin becomes 0.
            boolean draw = shouldDrawDividerAt(index);
            if (draw) {
                if (orientation == VERTICAL) {
                    lp.topMargin = mDividerHeight;
                } else {
                    lp.leftMargin = mDividerWidth;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Same instance: nothing to recompute.
        if (divider == mDivider) {
            return;
        }
        mDivider = divider;
        if (divider != null) {
            mDividerWidth = divider.getIntrinsicWidth();
            mDividerHeight = divider.getIntrinsicHeight();
        } else {
            mDividerWidth = 0;
            mDividerHeight = 0;
        }
        // With no divider, onDraw is skipped. requestLayout follows because the margins set in
        // onMeasure depend on the new size.
        setWillNotDraw(divider == null);
        requestLayout();
    }
}

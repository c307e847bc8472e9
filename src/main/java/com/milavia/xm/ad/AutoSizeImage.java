/*
 * Sizes an ImageView so its box keeps the aspect ratio of its drawable's minimum width and height.
 * onMeasure passes the incoming specs through resolveMeasureSpecs and hands the rewritten pair to
 * ImageView's own measuring. resolveFitMeasureSpecs derives an exact pair from the same inputs by
 * a different rule. With no drawable, or a drawable whose size is not positive, both helpers
 * return the specs unchanged.
 */
package com.milavia.xm.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

public class AutoSizeImage extends ImageView {

    public AutoSizeImage(Context context) {
        super(context);
    }

    public AutoSizeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns the parent's specs into two EXACTLY specs whose ratio matches the drawable, taking one
     * side from the parent and deriving the other. A bounded width (EXACTLY or AT_MOST) is checked
     * first, so it wins even when height is also bounded, and any given height is then replaced.
     * Every case with no usable size returns the original pair untouched.
     */
    private Pair<Integer, Integer> resolveMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        Pair<Integer, Integer> defaultReturn = Pair.create(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() == null) {
            return defaultReturn;
        }

        int intrinsicWidth = getDrawable().getMinimumWidth();
        int intrinsicHeight = getDrawable().getMinimumHeight();

        if (intrinsicWidth <= 0 || intrinsicHeight <= 0)
            return defaultReturn;

        // Width over height as a float; a 200x100 drawable gives 2.0.
        float scaleRate = (float) intrinsicWidth / intrinsicHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Example: width AT_MOST 300 at ratio 2.0 becomes width EXACTLY 300 and height EXACTLY
        // 150, whatever the height spec said.
        if ((widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // A zero bound would give a zero-sized box, so the original specs are kept instead.
            if (maxWidth <= 0)
                return defaultReturn;

            if (widthMode != MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            }

            // The cast truncates, so 301 / 2.0 = 150.5 gives a height of 150.
            int maxHeight = (int) (maxWidth / scaleRate);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);

        } else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            // Reached only when width is UNSPECIFIED; height AT_MOST 200 at ratio 2.0 gives width
            // EXACTLY 400 and height EXACTLY 200.
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (maxHeight <= 0)
                return defaultReturn;
            int maxWidth = (int) (maxHeight * scaleRate);
            if (heightMode != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        } else {
            // neither width nor height has a determined size
            int preferredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int preferredHeight = MeasureSpec.getSize(heightMeasureSpec);

            if (preferredWidth <= 0 && preferredHeight <= 0)
                return defaultReturn;

            // Both modes are UNSPECIFIED here, but the sizes may still carry a hint; a positive
            // width wins, so width 300 at ratio 2.0 gives 300x150, otherwise height 100 gives
            // width 200.
            if (preferredWidth > 0) {
                preferredHeight = (int) (preferredWidth / scaleRate);
            } else {
                preferredWidth = (int) (preferredHeight * scaleRate);
            }

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(preferredWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(preferredHeight, MeasureSpec.EXACTLY);
        }

        return Pair.create(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only rejects the case where both desired sizes are zero. Each ratio is the integer quotient
     * of desired over intrinsic size stored as a float, so a side smaller than the drawable yields
     * 0 and that side is recomputed from the other; desired 150x400 with intrinsic 200x100 gives
     * widthRatio 0 and width 200*400/100 = 800.
     */
    private Pair<Integer, Integer> resolveFitMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() == null) {
            return Pair.create(widthMeasureSpec, heightMeasureSpec);
        }
        int intrinsicWidth = getDrawable().getMinimumWidth();
        int intrinsicHeight = getDrawable().getMinimumHeight();
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return Pair.create(widthMeasureSpec, heightMeasureSpec);
        }

        int desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        if (desiredHeight <= 0 && desiredWidth <= 0) {
            return Pair.create(widthMeasureSpec, heightMeasureSpec);
        }

        // get width and height multiplies
        float widthRatio = desiredWidth / intrinsicWidth;
        float heightRatio = desiredHeight / intrinsicHeight;

        if (widthRatio <= 0f) {
            desiredWidth = intrinsicWidth * desiredHeight / intrinsicHeight;
            // calc width
        } else if (heightRatio <= 0f) {
            desiredHeight = intrinsicHeight * desiredWidth / intrinsicWidth;
            // calc height
        } else if (widthRatio > heightRatio && heightRatio > 0) {
            //layout_width was not set, calc it
            switch (widthMode) {

                // Width has more room than height relative to the drawable, so a width that is not
                // fixed is cut to match height; intrinsic 100x100 with desired 400x200 gives width
                // 100*200/100 = 200.
                case View.MeasureSpec.AT_MOST: {
                    desiredWidth = intrinsicWidth * desiredHeight / intrinsicHeight;
                    break;
                }
                case View.MeasureSpec.UNSPECIFIED: {
                    desiredWidth = intrinsicWidth * desiredHeight / intrinsicHeight;
                    break;
                }
                // A fixed width is kept, and height is derived only when it is UNSPECIFIED;
                // otherwise both sizes pass through as given.
                case View.MeasureSpec.EXACTLY: {
                    if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                        desiredHeight = intrinsicHeight * desiredWidth / intrinsicWidth;
                    }
                    break;
                }

            }

        } else if (heightRatio > widthRatio && widthRatio > 0) {
            //layout_height was not set, calc it
            switch (heightMode) {

                // Mirror of the branch above: a height that is not fixed is derived from width,
                // and a fixed height only forces width when width is UNSPECIFIED.
                case View.MeasureSpec.AT_MOST: {
                    desiredHeight = intrinsicHeight * desiredWidth / intrinsicWidth;
                    break;
                }
                case View.MeasureSpec.UNSPECIFIED: {
                    desiredHeight = intrinsicHeight * desiredWidth / intrinsicWidth;
                    break;
                }
                case View.MeasureSpec.EXACTLY: {
                    if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                        desiredWidth = intrinsicWidth * desiredHeight / intrinsicHeight;
                    }
                    break;
                }

            }
        }

        // Whatever branch ran, both results become EXACTLY, so AT_MOST bounds turn into fixed
        // sizes; equal ratios fall through with the sizes unchanged.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY);
        return Pair.create(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Pair<Integer, Integer> specs;

        specs = resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
        // ImageView's own measuring receives the rewritten specs, so when resolveMeasureSpecs
        // produced EXACTLY sizes the view takes them.
        super.onMeasure(specs.first, specs.second);
    }
}

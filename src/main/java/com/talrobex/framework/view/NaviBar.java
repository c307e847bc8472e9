/*
 * Self-building title bar. initViews creates the full-width centred title first and then two 48dp
 * image buttons aligned left and right, all in code. The only shared state is the listener field,
 * which both click handlers read when clicked, so setListener may be called before or after the
 * bar is shown. The back button starts with a drawn white arrow; the right button stays INVISIBLE
 * until an image or background is set. Sizes come from dp, which converts with the current display
 * density.
 */
package com.talrobex.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar with a back button on the left, a centred title and an optional right button. The
 * children are built in code. The back button calls listener.onLeftClick(), or finishes the host
 * activity while no listener is set; the right button, hidden until it gets an image, calls
 * onRightClick().
 */
public class NaviBar extends RelativeLayout {

    /**
     * Clicks on the bar's buttons.
     */
    public interface Listener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Same as Listener.
     */
    public interface NaviListener extends Listener {
    }

    /**
     * Same as Listener.
     */
    public interface NaviBarListener extends Listener {
    }

    /**
     * Same as Listener.
     */
    public interface ClickListener extends Listener {
    }

    /**
     * Same as Listener.
     */
    public interface OnNaviListener extends Listener {
    }

    /**
     * Same as Listener.
     */
    public interface OnNaviBarListener extends Listener {
    }

    /**
     * Same as Listener.
     */
    public interface OnNaviClickListener extends Listener {
    }

    /**
     * Same as Listener.
     */
    public interface OnClickCallback extends Listener {
    }

    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleView;
    private Listener listener;

    public NaviBar(Context context) {
        super(context);
        initViews();
    }

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Example: at density 2.0, dp(48) is 96 px, which is used both for the bar's minimum
        // height and for the button size.
        int buttonSize = dp(48);
        setMinimumHeight(buttonSize);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        // A title longer than the space between the buttons ends with an ellipsis instead of
        // wrapping.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // Side padding as wide as a button keeps the centred title clear of both buttons.
        titleView.setPadding(buttonSize, 0, buttonSize, 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Added first so the buttons lie above the full-width title.
        addView(titleView, titleParams);

        leftButton = new ImageButton(getContext());
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        // Stroke 2dp and arm height 8dp; see BackArrowDrawable for how the path is built from
        // these.
        leftButton.setImageDrawable(new BackArrowDrawable(dp(2), dp(8)));
        LayoutParams leftParams = new LayoutParams(buttonSize, buttonSize);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        rightButton = new ImageButton(getContext());
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE, not GONE, so the hidden button still holds its 48dp slot on the right.
        rightButton.setVisibility(INVISIBLE);
        LayoutParams rightParams = new LayoutParams(buttonSize, buttonSize);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener takes over the back click completely; the activity is then not
                // finished by the bar.
                if (listener != null) {
                    listener.onLeftClick();
                } else {
                    // With no listener, the host activity is found by unwrapping the view's
                    // context. If none is found, for example with an application context, the
                    // click does nothing.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Without a listener, right-button clicks are ignored.
                    listener.onRightClick();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftBtnResource(int resId) {
        leftButton.setImageResource(resId);
    }

    /**
     * Sets the right button's image and shows the button.
     */
    public void setRightBtnResource(int resId) {
        rightButton.setImageResource(resId);
        rightButton.setVisibility(VISIBLE);
    }

    /**
     * Sets the right button's background and shows the button.
     */
    public void setRightBtnBgResource(int resId) {
        rightButton.setBackgroundResource(resId);
        // Replaces the transparent background set in initViews.
        rightButton.setVisibility(VISIBLE);
    }

    /**
     * Shows or hides the two buttons. A hidden button keeps its space, so the title stays centred.
     */
    public void setNeedBtn(boolean needLeft, boolean needRight) {
        leftButton.setVisibility(needLeft ? VISIBLE : INVISIBLE);
        rightButton.setVisibility(needRight ? VISIBLE : INVISIBLE);
    }

    private int dp(float value) {
        // applyDimension returns a float, and the cast truncates it. Example: 48dp at density 1.5
        // is 72.0, which gives 72; 2dp at density 1.33 is 2.66, which gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of base contexts, such as a ContextThemeWrapper around an activity,
        // until it finds an Activity. Returns null once the chain leaves the ContextWrapper types.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * White "<" arrow, the default back image until setLeftBtnResource is called.
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int size;

        BackArrowDrawable(int strokeWidth, int halfHeight) {
            // Intrinsic square side. Example at density 2.0: stroke 4 px and half height 16 px
            // give 16 * 2 + 4 = 36 px, so the round caps fit inside the bounds.
            size = halfHeight * 2 + strokeWidth;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Example: (36 - 4) / 2 = 16. The path then runs from (cx + 8, cy - 16) to (cx - 8,
            // cy) to (cx + 8, cy + 16): an arrow 16 px wide and 32 px tall, centred on the bounds.
            float half = (size - paint.getStrokeWidth()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            path.reset();
            path.moveTo(cx + half / 2f, cy - half);
            path.lineTo(cx - half / 2f, cy);
            path.lineTo(cx + half / 2f, cy + half);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT, because the stroke covers only part of the bounds and the rest stays
            // see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}

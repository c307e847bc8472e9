/*
 * A vertical, centred LinearLayout that shows a loading icon, an inner icon, a text and a row of
 * dots, all configured from styled attributes. The constructor picks which of the two icons
 * rotates and whether the dots animate. onWindowVisibilityChanged starts both animations when the
 * window becomes visible and stops them otherwise. While running, the dots are rewritten every 300
 * ms in a cycle of one, two and three dots by a self-rescheduling Handler message.
 */
package com.talrobex.battery.business.m.luckymoney.mymoney.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;

import unnamed.StringUtils;

public class QihooLoadingAnimView extends LinearLayout {
    public Context context;

    public ImageView loadingIcon;
    public ImageView loadingIconInside;
    public TextView loadingText;
    public TextView loadingSymbol;

    public ImageView rotatingIcon;

    public boolean animateSymbol = true;

    public QihooLoadingAnimView(Context context) {
        this(context, null);
    }

    public QihooLoadingAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does all the setup; the other two constructors delegate here with null attributes and a zero
     * default style.
     */
    public QihooLoadingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // 初始化为垂直布局
        setOrientation(VERTICAL);
        // 初始化重力为 Center(水平+垂直)
        setGravity(Gravity.CENTER);

        // 创建视图
        this.context = context.getApplicationContext();
        // Inflates with the application context into this view, so the layout's children become
        // children of this view.
        inflate(this.context, R.layout.av_shield_qihoo_loading_anim_view, this);

        // 实例化组件，设置属性
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingSymbol = (TextView) findViewById(R.id.loading_symbol);
        loadingIconInside = (ImageView) findViewById(R.id.loading_icon_inside);

        // Values not set in attrs or by defStyleAttr fall back to AV_QihooLoadingAnimViewStyle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.talrobex.battery.R.styleable.AV_QihooLoadingAnim_View, defStyleAttr,
                R.style.AV_QihooLoadingAnimViewStyle);

        // The integers are positions in the styleable array; getDrawable returns null when the
        // attribute is unset, so the layout's own drawable is kept.
        Drawable iconInsideDrawable = typedArray
                .getDrawable(1);
        if (iconInsideDrawable != null) {
            loadingIconInside.setImageDrawable(iconInsideDrawable);
        }

        Drawable iconDrawable = typedArray
                .getDrawable(2);
        if (iconDrawable != null) {
            loadingIcon.setImageDrawable(iconDrawable);
        }

        // Defaults to true, which rotates the outer icon; false rotates the inner one instead.
        boolean rotateOutIcon = typedArray.getBoolean(
                0, true);
        rotatingIcon = (rotateOutIcon) ? loadingIcon : loadingIconInside;

        String loadingTextText = typedArray
                .getString(3);
        if (loadingTextText != null) {
            loadingText.setText(loadingTextText);
        }

        // Defaults to true; when false, the dots are hidden and the Handler is never started.
        animateSymbol = typedArray.getBoolean(
                5, true);
        if (!animateSymbol) {
            loadingSymbol.setVisibility(GONE);
        }

        // Recycled only after the last read, since a TypedArray must not be used after recycle.
        typedArray.recycle();
    }

    /**
     * 设置加载中文案
     *
     * @param resId
     */
    public void setText(int resId) {
        loadingText.setText(resId);
    }

    /**
     * 设置加载中文案
     *
     * @param text
     */
    public void setText(String text) {
        loadingText.setText(text);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (VISIBLE == visibility) {
            rotatingIcon.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.av_common_data_loading_rotate));

            if (animateSymbol) {
                // Starts a new dots cycle with arg1 at 0, so the count restarts from one dot each
                // time the window becomes visible.
                dotsHandler.sendMessage(dotsHandler.obtainMessage(MSG_UPDATE_DOTS, 0, 0));
            }
        } else {
            rotatingIcon.clearAnimation();

            if (animateSymbol) {
                // Removing the pending message ends the self-rescheduling chain below.
                dotsHandler.removeMessages(MSG_UPDATE_DOTS);
            }
        }
    }

    // MSG，每300ms更新一次“...”符号动画
    private static final int MSG_UPDATE_DOTS = 1;
    /**
     * Created without a Looper, so it binds to the thread that constructs the view.
     */
    public Handler dotsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_DOTS) {
                // arg1 counts ticks, and the text is one dot plus idx more; for example, arg1 4
                // gives idx 1 and shows two dots.
                int idx = msg.arg1 % 3;
                StringBuilder dots = StringUtils.newBuilder(".");
                for (int i = 0; i < idx; i++) {
                    dots.append(".");
                }
                loadingSymbol.setText(dots);
                // Each tick schedules the next with arg1 plus 1, so the cycle runs until
                // removeMessages is called.
                dotsHandler.sendMessageDelayed(
                        dotsHandler.obtainMessage(MSG_UPDATE_DOTS, msg.arg1 + 1, 0), 300);
            }
            super.handleMessage(msg);
        }
    };
}

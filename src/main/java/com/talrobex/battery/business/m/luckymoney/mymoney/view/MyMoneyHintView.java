/*
 * A LinearLayout that inflates a hint layout and switches between a spinning loading icon with a
 * message, a hidden state and an error panel. Both constructors store the context and call init,
 * which looks up the child views and starts the rotation at once, so a new view begins in the
 * loading look. setState is the main entry point. For NETWORK_ERROR it changes no views itself and
 * instead posts a RetryRunnable after a delay. The static showErrorState stops the spin, hides the
 * message, shows the error panel and swaps in the failure icon.
 */
package com.talrobex.battery.business.m.luckymoney.mymoney.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;

import unnamed.RetryRunnable;

/**
 * @Description: 链接状态提示界面
 */
public class MyMoneyHintView extends LinearLayout {
    /**
     * 错误提示TextView
     */
    public TextView errorMessageView = null;

    /**
     * Must be set before init runs, because init builds its LayoutInflater from this field.
     */
    public Context context;
    /**
     * 错误提示图标
     */
    public ImageView errorIconView = null;
    /**
     * 重试链接Button
     */
    public Button refreshButton = null;

    public LinearLayout errorMoneyView = null;

    /**
     * Passes null attributes to the superclass, so no XML attributes are applied when the view is
     * built in code.
     */
    public MyMoneyHintView(Context context) {
        super(context, null);
        this.context = context;
        init();
    }

    private ImageView getErrorImageView() {
        return errorIconView;
    }

    /**
     * 初始化View
     */
    public final void init() {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.my_money_hint, this, true);

        // These lookups must come after inflation; any id missing from the layout leaves its field
        // null and the later setters would fail on it.
        errorIconView = (ImageView) findViewById(R.id.iv_err_icon);
        errorMessageView = (TextView) findViewById(R.id.err_msg);

        errorMoneyView = (LinearLayout) findViewById(R.id.ll_err_money_view);
        refreshButton = (Button) findViewById(R.id.err_refresh_button);
        setBackgroundResource(R.color.loading_bg);
        // Starting the spin here means every freshly built view is already in the loading look
        // before any setState call.
        startLoadingAnimation(R.drawable.loading);

    }

    /**
     * 监听错误状态(点击整个View监听)
     *
     * @param listener
     */
    public void setErrorListener(OnClickListener listener) {
        // Listens on the whole view rather than on the refresh button alone.
        this.setOnClickListener(listener);

    }

    public MyMoneyHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 设置错误提示文字
     *
     * @param text
     */
    public void setErrorMessag(String text) {
        errorMessageView.setText(text);
    }

    /**
     * 监听点击重试事件
     *
     * @param listener
     */
    public void setRefreshListener(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);

    }

    /**
     * 设置错误提示文字
     *
     * @param resId
     */
    public void setErrorMessag(int resId) {
        errorMessageView.setText(resId);
    }

    /**
     * 开启加载动画
     *
     * @param mResId
     */
    public final void startLoadingAnimation(int mResId) {

        getErrorImageView().setBackgroundResource(mResId);

        // Both pivots are 0.5 relative to the view itself, so the icon turns about its own centre.
        Animation operatingAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // One full turn takes 2000 ms and restarts forever, until clearAnimation is called on the
        // icon.
        operatingAnim.setDuration(2000);
        operatingAnim.setRepeatMode(Animation.RESTART);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the turning speed constant, with no easing at each restart.
        final LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        getErrorImageView().startAnimation(operatingAnim);
    }

    /**
     * 通过静态方法主动设置当前ViewError状态
     */
    public static void showErrorState(MyMoneyHintView errorView) {
        // Stops the endless rotation first, so the failure icon set below does not keep spinning.
        errorView.getErrorImageView().clearAnimation();
        errorView.setVisibility(View.VISIBLE);
        errorView.errorMessageView.setVisibility(View.GONE);
        errorView.errorMoneyView.setVisibility(View.VISIBLE);
        errorView.postInvalidate();
        errorView.getErrorImageView().setBackgroundResource(R.drawable.red_packet_failed_icon);
    }

    /**
     * 设置ViewState
     *
     * @param state
     */
    public void setState(final HintState state) {
        // Clickable by default for every state; only LOADING turns it off again, so taps on the
        // whole view are ignored while loading.
        this.setClickable(true);
        switch (state) {
            case LOADING:
                this.setVisibility(View.VISIBLE);
                errorMessageView.setVisibility(View.VISIBLE);
                errorMoneyView.setVisibility(View.GONE);
                this.postInvalidate();
                this.setClickable(false);
                startLoadingAnimation(R.drawable.loading);
                // With text empty, TextUtils.isEmpty is true and the R.string.loadding resource is
                // shown.
                String text = "";
                if (!TextUtils.isEmpty(text)) {
                    setErrorMessag(text);
                } else {
                    setErrorMessag(R.string.loadding);
                }
                break;
            case HINDDEN:
                // GONE also removes the view from layout, so it takes up no space.
                this.setVisibility(View.GONE);
                break;
            // A new Handler binds to the calling thread's Looper; the RetryRunnable built with
            // this view runs on that thread after 100 ms.
            case NETWORK_ERROR:
                // 异步延时主动设置Error状态
                new Handler().postDelayed(new RetryRunnable(this), 100);
                break;
            case DATA_ERROR:

                break;
            case NO_DATA:

                break;
        }
    }

    /**
     * @Description: 当前状态
     */
    public enum HintState {
        /**
         * 正在加载
         */
        LOADING,
        /**
         * 网络链接错误
         */
        NETWORK_ERROR,
        /**
         * 隐藏自身
         */
        HINDDEN,
        /**
         * 数据提取错误
         */
        DATA_ERROR,
        /**
         * 无数据
         */
        NO_DATA
    }
}

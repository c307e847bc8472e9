/*
 * Shows a snow-themed countdown screen whose start value comes from the launching intent.
 * onSafeCreate sets the layout, reads the count, then runs findViews, applyStyles and
 * bindListeners in that order, because each later step uses views found by findViews. onResume
 * starts a single ValueAnimator that counts the number down to zero over animationDuration and
 * then calls the subclass's onCountdownEnd. The shared leaving flag is set on back press, on a
 * finishing pause and on destroy, and it stops the animator's callbacks from touching the screen
 * after that.
 */
package com.ralrobex.sdk.cooling;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.view.SnowSceneView;
import com.talrobex.framework.view.NaviBar;

import java.util.Timer;

import unnamed.SnowStyle;

public abstract class BaseSnowUIActivity extends BaseActivity {
    public NaviBar naviBar;
    public View snowBgView = null;
    public TextView leftNumText = null;
    public SnowSceneView snowSceneView;
    public View mountainView;
    /**
     * 背景样式
     */
    public SnowStyle style;

    /**
     * 发热问题数量，也是倒计时的起始值
     */
    public int heatProblem = 0;

    /**
     * 是否离开界面
     */
    public boolean leaving = false;

    /**
     * 是否已经开始倒计时
     */
    public boolean animationStarted = false;

    /**
     * 动画时长
     */
    public long animationDuration = 7000L;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The layout must be set before findViews, because every findViewById below resolves
        // against it.
        setContentView(R.layout.cooling_activity_snow_scene);
        // 处理输入
        heatProblem = getIntent().getIntExtra("heat_problem_key", 0);
        // 查找views
        findViews();
        // 设置样式
        applyStyles();
        // 绑定事件
        bindListeners();
    }

    public void findViews() {
        naviBar = findViewById(R.id.navibar);
        snowBgView = findViewById(R.id.fl_snow_bg);
        leftNumText = findViewById(R.id.tv_snow_left_num);
        mountainView = findViewById(R.id.coolSnow_mountain);
        snowSceneView = findViewById(R.id.coolSnow_snow);
    }

    public void applyStyles() {
        // The style's config supplies every background resource below; the views are used
        // directly, so findViews must already have run.
        style = createStyle();
        // 设置标题
        applyNaviStyle(naviBar, style.config);

        snowBgView.setBackgroundResource(style.config.snowBgRes);
        leftNumText.setBackgroundResource(style.config.leftNumBgRes);
        mountainView.setBackgroundResource(style.config.mountainBgRes);
    }

    public void bindListeners() {
        naviBar.setListener(new NaviBar.NaviListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Shows the starting count before the countdown begins; if the intent has no extra, the
        // count is 0 and "0" is shown.
        leftNumText.setText(String.valueOf(heatProblem));
        snowSceneView.startSnow();
    }

    public void startCountdown() {
        // onResume calls this on every resume, so this guard makes the countdown start only once
        // per activity instance.
        if (animationStarted) {
            return;
        }
        animationStarted = true;

        // Animates from heatProblem down to 0. For example, with 5 over 7000 ms the text runs 5,
        // 4, … 0, with each frame rounded. With 0 it still runs the full duration and then ends.
        ValueAnimator animator = ValueAnimator.ofFloat(heatProblem, 0);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once leaving is set, frames are ignored so the text is no longer rewritten while
                // the page goes away.
                if (leaving) {
                    return;
                }
                float value = (Float) animation.getAnimatedValue();
                leftNumText.setText(String.valueOf((int) Math.round(value)));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator is not cancelled when the page is left; this check is what keeps
                // onCountdownEnd from running afterwards.
                if (leaving) {
                    return;
                }

                // Passes the original count, not the animated value, which is 0 by now.
                onCountdownEnd(heatProblem);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 创建风格，子类完成
     */
    public abstract SnowStyle createStyle();

    /**
     * 倒计时完成
     */
    public abstract void onCountdownEnd(int heatProblem);

    @Override
    @CallSuper
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the flag is set even when super finishes the activity.
        leaving = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leaving = true;
        // 停止下雪动画的计时器
        SnowSceneView sceneView = this.snowSceneView;
        // Stops the snow scene's timer and clears the field, so no timer task keeps running once
        // the activity is gone.
        Timer timer = sceneView.timer;
        if (timer != null) {
            timer.purge();
            sceneView.timer.cancel();
            sceneView.timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a finishing pause sets leaving; a plain pause, such as another screen on top, lets
        // the countdown keep updating.
        if (isFinishing()) {
            leaving = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startCountdown();
    }
}

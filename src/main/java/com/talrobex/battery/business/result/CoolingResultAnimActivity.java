/*
 * Shows the cooling result in one of two layouts, chosen by the hot count in the extras. A count
 * of 0 shows a tick inside a spinning, scaling circle, as on the common result screen. Any other
 * count shows a snow scene with the complete button hidden, and on the first onResume runs a value
 * from the count down to 0 over countdownDuration. onLoadContent shrinks views when the ad
 * container leaves too little height. The lifecycle methods set the exiting flag and stop the snow
 * scene's timer on destroy.
 */
package com.talrobex.battery.business.result;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.sdk.view.SnowSceneView;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import java.util.Timer;

import unnamed.CoolingAnimatorListener;
import unnamed.CoolingAnimatorUpdateListener;
import unnamed.CoolingCountdownListener;
import unnamed.CoolingCountdownUpdateListener;
import unnamed.Logger;
import unnamed.AppContext2;

public class CoolingResultAnimActivity extends BaseResultAnimActivity {

    /**
     * Shows the hot count in the snow layout; onLoadContent may square it down and shrink its
     * text.
     */
    public TextView snowLeftNumText = null;
    public ImageView trashIcon;
    public ImageView circleIcon;
    public ImageView circleBgIcon;
    public TextView trashCleanedText;
    public TextView iceCoolText;
    public TextView snowTitleText;
    public Button completeButton;
    public SnowSceneView snowSceneView;
    public View mountainView;
    public NaviBar naviBar;
    /**
     * 0 selects the tick layout and any other value, negative ones included, the snow layout;
     * every branch in this class tests only against 0.
     */
    public int hotCount = 0;
    /**
     * Keeps the countdown to a single start, since onResume runs again each time the activity
     * returns to the foreground.
     */
    public boolean animationStarted = false;
    public long countdownDuration = 7000L;

    @Override
    public void readIntent() {
        super.readIntent();
        // A missing extra gives 0 and so the tick layout.
        hotCount = extras.getInt("extra_hot_count", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_cooling_snow_animate_scene;
    }

    @Override
    public FrameLayout getAdContainer() {
        return findViewById(R.id.fl_animate_ad_container);
    }

    @Override
    public void onPrepareViews() {
        Logger.log("clean_tag", "清理页动画" + hashCode());
        completeButton = findViewById(R.id.btn_animate_complete_clean);
        completeButton.setText(R.string.complete_cooling);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionGuide();
            }
        });

        naviBar = findViewById(R.id.navibar);
        snowLeftNumText = findViewById(R.id.tv_snow_left_num);
        mountainView = findViewById(R.id.coolSnow_mountain);
        snowSceneView = findViewById(R.id.coolSnow_snow);
        trashIcon = findViewById(R.id.iv_trash_icon);
        circleBgIcon = findViewById(R.id.iv_circle_bg);
        trashCleanedText = findViewById(R.id.tv_trash_cleaned);
        circleIcon = findViewById(R.id.iv_circle);
        iceCoolText = findViewById(R.id.tv_ice_cool);
        snowTitleText = findViewById(R.id.tv_snow_title);

        naviBar.setListener(new NaviBar.NaviBarListener() {
            @Override
            public void onLeftClick() {
                // The left navigation button behaves like Back, so it also goes through
                // checkPermissionGuide instead of closing the page directly.
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Tick layout: the button's top is constrained to the bottom of the message text, but only
        // when its params are ConstraintLayout params.
        if (hotCount == 0) {
            ViewGroup.LayoutParams layoutParams = completeButton.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).topToBottom = R.id.tv_trash_cleaned;
            }
            findViewById(R.id.group_just_clean).setVisibility(View.VISIBLE);
            findViewById(R.id.group_clean).setVisibility(View.GONE);
            trashIcon.setImageResource(R.drawable.result_tick);
            circleBgIcon.setImageResource(R.drawable.result_circle_bg_cooling);
            trashCleanedText.setText(R.string.common_result_just_cooling);

            // The same pair of animators as the common result screen: an endless 1500 ms linear
            // spin and a single 0.5 → 1.2 → 1 scale run, both kept in the inherited animators
            // list.
            ValueAnimator circleRotationAnimator = ObjectAnimator.ofFloat(circleIcon, View.ROTATION, 0.0F, 360.0F);
            circleRotationAnimator.setInterpolator(new LinearInterpolator());
            circleRotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            circleRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            circleRotationAnimator.setDuration(1500);
            circleRotationAnimator.start();
            animators.add(circleRotationAnimator);

            ValueAnimator circleScaleAnimator = ValueAnimator.ofFloat(0.5f, 1.2f, 1f);
            circleScaleAnimator.addUpdateListener(new CoolingAnimatorUpdateListener(this));
            circleScaleAnimator.setDuration(1500);
            circleScaleAnimator.setInterpolator(new LinearInterpolator());
            circleScaleAnimator.addListener(new CoolingAnimatorListener(this));
            circleScaleAnimator.start();

            animators.add(circleScaleAnimator);
        } else {
            // 雪地冷却
            findViewById(R.id.group_just_clean).setVisibility(View.GONE);
            findViewById(R.id.group_clean).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space in the layout while the snow
            // scene shows.
            completeButton.setVisibility(View.INVISIBLE);
            // The counter text starts at the full hot count.
            snowLeftNumText.setText(String.valueOf(hotCount));
            snowSceneView.startSnow();
        }
    }

    @Override
    public void onLoadContent() {
        // 判断广告有没有顶出屏幕以上
        Application app = AppContext2.getApplication();
        // 减去奇怪的状态栏高度
        int heightPixels = AppContext2.getScreenHeight(app) - AppContext2.getStatusBarHeight(app);
        int adHeight = findViewById(R.id.fl_animate_ad_container).getHeight();
        int circleWidth;
        if (hotCount == 0) {
            int statusHeight = trashCleanedText.getHeight();
            int btnHeight = completeButton.getHeight();
            int tickHeight = trashIcon.getHeight();
            int circleHeight = circleIcon.getHeight();
            int circleBgHeight = circleBgIcon.getHeight();
            int totalHeight = (statusHeight + btnHeight + tickHeight + circleHeight + circleBgHeight) + adHeight;
            if (totalHeight > heightPixels) {
                Logger.log("clean_tag", "广告太大了---------------");
                // Unlike the common screen, no 20 dp margin is subtracted: usable 1860, ad 700,
                // text 200 and button 150 give 810. A 900 background then becomes 810, the circle
                // 810 minus 20 dp and the icon 486.
                circleWidth = heightPixels - adHeight - trashCleanedText.getHeight() - completeButton.getHeight();
                if (circleWidth < circleBgIcon.getHeight()) {
                    setViewSize(circleBgIcon, circleWidth);
                    setViewSize(circleIcon, circleWidth - AppContext2.dpToPxWithContext(app, 20f));
                    setViewSize(trashIcon, (int) (circleWidth * 0.6));
                }
            }
        } else {
            // 雪地冷却
            int titleHeight = snowTitleText.getHeight();
            int btnHeight = completeButton.getHeight();
            int iceCoolHeight = iceCoolText.getHeight();
            int snowLeftNumHeight = snowLeftNumText.getHeight();
            // Snow layout: only the texts, button and ad are summed; the circle views are not
            // counted.
            int totalHeight = snowLeftNumHeight + iceCoolHeight + titleHeight + btnHeight + adHeight;
            if (totalHeight > heightPixels) {
                Logger.log("clean_tag", "广告太大了---------------");
                // The height left after the ad, the cool text, the title and the button becomes
                // the bound for the counter view.
                circleWidth = heightPixels - adHeight - iceCoolText.getHeight() - snowTitleText.getHeight() - completeButton.getHeight();

                // The counter is squared down only when it is taller than that bound. Its text is
                // set to 30 sp whenever the total overflows, even when no resize happens.
                if (circleWidth < snowLeftNumText.getHeight()) {
                    setViewSize(snowLeftNumText, circleWidth);
                }

                snowLeftNumText.setTextSize(30f);
            }
        }
    }

    /**
     * Writes wh into both dimensions of the existing layout params, so the view becomes a square
     * of wh pixels.
     */
    public final void setViewSize(View v, int wh) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = wh;
        params.height = wh;
        v.setLayoutParams(params);
    }

    /**
     * Set to true by Back, by a pause while finishing and by destroy; nothing in this class sets
     * it back to false.
     */
    public boolean exiting = false;

    @Override
    @CallSuper
    public void onBackPressed() {
        // Back does not close the activity here; it takes the same path as the complete button and
        // then marks the page as exiting.
        checkPermissionGuide();
        CoolingResultAnimActivity.this.exiting = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        exiting = true;
        // Only the snow layout starts the scene, so only then is its timer stopped. purge drops
        // cancelled tasks, cancel ends the timer, and clearing the field makes the null check skip
        // a later call.
        if (hotCount != 0) {
            SnowSceneView snowSceneView = this.snowSceneView;
            Timer timer = snowSceneView.timer;
            if (timer != null) {
                timer.purge();
                snowSceneView.timer.cancel();
                snowSceneView.timer = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing is true when the pause comes from the activity closing, so exiting is set
        // before onDestroy arrives.
        if (isFinishing()) {
            exiting = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Snow layout only; animationStarted stops later resumes from starting a second countdown.
        if (hotCount != 0 && !animationStarted) {
            animationStarted = true;
            // Runs from hotCount to 0 over countdownDuration on the default accelerate-decelerate
            // curve, since no interpolator is set. With 5 and 7000 ms it passes 2.5 at 3500 ms.
            // Values go to CoolingCountdownUpdateListener and lifecycle events to
            // CoolingCountdownListener.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(hotCount, 0);
            valueAnimator.setDuration(countdownDuration);
            valueAnimator.addUpdateListener(new CoolingCountdownUpdateListener(this));
            valueAnimator.addListener(new CoolingCountdownListener(this));
            valueAnimator.start();
        }
    }
}

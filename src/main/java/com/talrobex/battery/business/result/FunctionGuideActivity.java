/*
 * Shows a full-screen guide page in one of four styles, picked by a ui-style int that start()
 * writes into the caller's bundle. onSafeCreate finishes the activity when the style is missing or
 * unknown. Otherwise it records a show event, runs style-specific bookkeeping, restyles the views
 * and starts an endless pulse on the action button. For style 10001, onResume checks for
 * usage-stats permission and, once granted, forwards the extras via jumpToNextPage and finishes.
 * Back does nothing and ads are disabled.
 */
package com.talrobex.battery.business.result;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;
import unnamed.FunctionGuideActionListener;
import unnamed.FunctionGuideCloseListener;
import unnamed.LockScreenCallback;
import unnamed.SpHelper;
import unnamed.StatisticsUploader;

public class FunctionGuideActivity extends BaseFrameActivity implements LockScreenCallback {
    public View rootLayout;
    public TextView titleText;
    public TextView bottomTitleText;
    public TextView bottomDescText;
    public ImageView centerImage;
    public Button actionButton;
    /**
     * The intent's own bundle; jumpToNextPage adds to it and passes it on, so every key the caller
     * supplied reaches the next page.
     */
    public Bundle extras;
    /**
     * Stays 0 when the intent or its extras are missing; both 0 and -1 end in the switch's default
     * case.
     */
    public int uiStyle;
    /**
     * Still null when onSafeCreate returns from the default case, which is why onDestroy checks
     * it.
     */
    private AnimatorSet scaleAnimatorSet;

    /**
     * Puts the style into the caller's own bundle, so that bundle is changed and must not be null.
     */
    public static void start(Context context, int uiStyle, Bundle extras) {
        Intent intent = new Intent(context, FunctionGuideActivity.class);
        extras.putInt("extra_function_guide_ui_style", uiStyle);
        intent.putExtras(extras);
        context.startActivity(intent);
    }


    // 禁用back
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_function_guide);
        Intent intent = getIntent();
        // finish() only schedules the close and does not return, so the view setup below still
        // runs when the intent is unusable.
        if (null == intent) {
            finish();
        } else {
            extras = intent.getExtras();
            if (null == extras) {
                finish();
            } else {
                // -1 marks a missing style; the default case of the switch calls finish again and
                // returns before the animation is built.
                uiStyle = extras.getInt("extra_function_guide_ui_style", -1);
                if (-1 == uiStyle) {
                    finish();
                }
            }
        }
        findViewById(R.id.iv_guide_close).setOnClickListener(new FunctionGuideCloseListener(this));
        rootLayout = findViewById(R.id.cl_function_guide_root);
        titleText = findViewById(R.id.tv_optimize_the_title);
        bottomTitleText = findViewById(R.id.tv_bottom_title);
        bottomDescText = findViewById(R.id.tv_bottom_desc);
        centerImage = findViewById(R.id.iv_center_img);
        actionButton = findViewById(R.id.btn_one_click_go_function);
        actionButton.setOnClickListener(new FunctionGuideActionListener(this));

        switch (uiStyle) {
            case 10001:
                StatisticsUploader.getInstance().recordEvent("function_guide", "android8_show");
                // Read-modify-write of a counter: a stored 2 becomes 3, and a missing key counts
                // from 0 to 1. The current time in milliseconds is stored next to it.
                SpHelper.put("sp_key_app_use_permission_guide_time", SpHelper.get("sp_key_app_use_permission_guide_time", 0) + 1, null);
                SpHelper.put("sp_key_app_use_permission_guide_date", System.currentTimeMillis(), null);

                // This style is white throughout: white status bar and root, top permission title
                // and description shown, main and bottom titles hidden, and white button text on
                // the primary rounded background.
                AppContext2.setStatusBarColor(this, R.color.white);
                ((View) rootLayout).setBackgroundColor(getResources().getColor(R.color.white));
                findViewById(R.id.tv_top_permission_title).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_top_permission_desc).setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                centerImage.setImageResource(R.drawable.icon_function_guide_app_use_permission);
                bottomTitleText.setVisibility(View.GONE);
                bottomDescText.setText(R.string.function_guide_app_use_permission_bottom_desc);
                bottomDescText.setTextColor(getResources().getColor(R.color.color_666666));
                actionButton.setTextColor(getResources().getColor(R.color.white));
                actionButton.setBackgroundResource(R.drawable.shape_color_primary_big_radius);
                actionButton.setText(R.string.function_guide_permission_bottom_btn_text);
                break;
            case 10002:
                StatisticsUploader.getInstance().recordEvent("function_guide", "cooling_show");
                AppContext2.updateFunctionGuideTime();

                // This style changes only the status bar color; 10003 and 10004 change the root
                // background instead.
                AppContext2.setStatusBarColor(this, R.color.color_ff991a);
                centerImage.setImageResource(R.drawable.icon_function_guide_cooling);
                bottomTitleText.setText(R.string.function_guide_cooling_bottom_title);
                bottomDescText.setText(R.string.function_guide_cooling_bottom_desc);
                actionButton.setText(R.string.function_guide_cooling_bottom_btn_text);
                break;
            case 10003:
                StatisticsUploader.getInstance().recordEvent("function_guide", "speed_show");
                AppContext2.updateFunctionGuideTime();

                ((View) rootLayout).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                centerImage.setImageResource(R.drawable.icon_function_guide_speed_up);
                bottomTitleText.setText(R.string.function_guide_speed_up_bottom_title);
                bottomDescText.setText(R.string.function_guide_speed_up_bottom_desc);
                actionButton.setText(R.string.function_guide_speed_up_bottom_btn_text);
                break;
            case 10004:
                StatisticsUploader.getInstance().recordEvent("function_guide", "pushclean_show");
                AppContext2.updateFunctionGuideTime();

                ((View) rootLayout).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                centerImage.setImageResource(R.drawable.icon_function_guide_notification);
                bottomTitleText.setText(R.string.function_guide_notification_bottom_title);
                bottomDescText.setText(R.string.function_guide_notification_bottom_desc);
                actionButton.setText(R.string.function_guide_notification_bottom_btn_text);
                break;
            default:
                // Any other style, including 0 or -1 from missing data, closes the page and skips
                // the animation setup.
                finish();
                return;
        }
        // 设置动画
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(actionButton, View.SCALE_X, 1, 0.8f);
        // X and Y shrink together from 1 to 0.8 and restart, without end. setDuration on the set
        // overrides both children, so each cycle takes 500 ms.
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(actionButton, View.SCALE_Y, 1, 0.8f);
        scaleAnimatorSet = new AnimatorSet();
        scaleXObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleYObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleAnimatorSet.setDuration(500);
        scaleAnimatorSet.playTogether(scaleXObjectAnimator, scaleYObjectAnimator);
        scaleAnimatorSet.start();
    }

    // 跳转进入下一个页面
    public final void jumpToNextPage() {
        // Adds the next-page name to the incoming extras, so CleanProcessAdActivity gets every
        // original key plus this one; the guide itself is not finished here.
        extras.putString("extra_next_page_name", CleanResultActivity.class.getName());
        // 启动activity
        startActivity(CleanProcessAdActivity.createIntent(FunctionGuideActivity.this, extras));
    }

    //禁用广告
    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public boolean isStatusBarLight() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume, so a page opened while the permission is already granted
        // moves on at once. Otherwise it moves on at the first resume after the permission
        // appears.
        if (uiStyle == 10001) {
            if (AppContext2.hasUsageStatsPermission(this)) {
                // 已有权限，跳转
                StatisticsUploader.getInstance().recordEvent("function_guide", "android8_get");
                jumpToNextPage();
                FunctionGuideActivity.this.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the endless pulse, which would otherwise keep running after the activity is
        // gone.
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
        super.onDestroy();
    }

}

/*
 * Screen started from a home-screen icon that plays an optimization animation over the tapped
 * icon's position, with window transitions turned off. onResume either backs off, showing a toast
 * and finishing after a delay when the previous run started within a minute (tracked in a static
 * timestamp), or places animContainer over the icon's source bounds at 1.5 times icon size. It
 * then plays a scale-up followed by an endless rotation, starts a short pulse animator at 600 ms
 * and begins a CleanManager scan whose callback stores the result and sets readyToAnimate.
 * scheduleAnimation posts SparkAnimationStarter runnables that drive delayedPulseAnimator;
 * onDestroy cancels the four animator fields and removes the posted runnables.
 */
package com.talrobex.battery.business.shortcus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.ralrobex.sdk.BaseActivity;
import com.talrobex.battery.business.shortcus.view.ReverseCircularParticlesView;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;
import unnamed.CleanManager;
import unnamed.MainSparkListener;
import unnamed.MainThread2;
import unnamed.StatisticsUploader;

public class OptimizeOnLauncherActivity extends BaseActivity {

    /**
     * Center and size of the positioned container in layout pixels, recomputed on each full
     * onResume.
     */
    public int centerX;
    public int centerY;
    public int iconSize;
    public int sparkSize;

    public View finishView;
    public View animContainer;
    public ReverseCircularParticlesView particlesView;
    public ImageView sparkView;
    public View animCenter;

    public ValueAnimator pulseAnimator;
    public ValueAnimator delayedPulseAnimator;
    public ValueAnimator fadeAnimator;
    public AnimatorSet animatorSet;
    /**
     * Static, so the one-minute back-off in onResume spans activity instances, not just this one.
     */
    public static long lastShowTime = 0;

    public boolean readyToAnimate = true;

    public int[] sparkDrawables = {R.drawable.spark_one, R.drawable.spark_two, R.drawable.spark_three};

    /**
     * Every starter posted by scheduleAnimation is kept here so onDestroy can remove it from the
     * main handler.
     */
    private final List<Runnable> pendingStarters = new ArrayList<>();

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        setContentView(R.layout.optimize_on_launcher_activity);
        // Zero enter animation so the overlay appears directly over the launcher; finish does the
        // same on exit.
        overridePendingTransition(0, 0);
        animContainer = findViewById(R.id.anim_container);
        animCenter = findViewById(R.id.anim_center);
        sparkView = findViewById(R.id.anim_spark);
        finishView = findViewById(R.id.anim_finish);
        particlesView = findViewById(R.id.circular_particle);
        StatisticsUploader.getInstance().recordEvent("cooling", "open_icon");
    }

    /**
     * Looks the platform dimen up by name and returns 0 when it is absent, which leaves the
     * margins uncorrected.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 如果时间间隔是一分钟内，则直接Toast并finish
        if ((System.currentTimeMillis() - lastShowTime) <= 60 * 1000) {
            showToast(getString(R.string.cooling_auto_break_toast));
            MainThread2.handler.postDelayed(finishRunnable, 1000L);
            return;
        }

        // Cancelling the previous set keeps a repeated onResume from running two rotations on the
        // same views.
        if (null != animatorSet) {
            animatorSet.cancel();
            animatorSet = null;
        }
        Resources resources = getResources();
        final int appIconWidth = (int) resources.getDimension(android.R.dimen.app_icon_size);
        // For a 48 px icon the container becomes 72 px square.
        final int appIconWidthBig = (int) (appIconWidth * 1.5f);

        // Screen rectangle of the tapped launcher icon; when the intent has none, an icon-sized
        // square centered on the default display is used.
        Rect sourceBound = getIntent().getSourceBounds();
        if (null == sourceBound) {
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            int left = (width - appIconWidth) / 2;
            int top = (height - appIconWidth) / 2;
            int right = left + appIconWidth;
            int bottom = top + appIconWidth;
            sourceBound = new Rect(left, top, right, bottom);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = appIconWidthBig;
        params.height = appIconWidthBig;
        // Square or wide bounds center the container on the rectangle: center (200,500), 72 px and
        // a 24 px status bar give margins 164 and 500-36-24=440, with the status bar height
        // subtracted to go from screen to layout coordinates.
        if (sourceBound.width() >= sourceBound.height()) {
            params.leftMargin = sourceBound.centerX() - appIconWidthBig / 2;
            params.topMargin = sourceBound.centerY() - appIconWidthBig / 2 - getStatusBarHeight();
        } else {
            params.leftMargin = sourceBound.centerX() - appIconWidthBig / 2;

            int y0 = sourceBound.top;
            int y1 = 0;
            try {
                // Tall bounds take the smaller root of x² - 3h·x + h² = 0, h(3-√5)/2 ≈ 0.38h: for
                // h = 100, delta is 50000 and the root is (300-223.6)/2, giving 38, so the
                // container centers 38 px below the top of the bounds; if the call throws, y1
                // stays 0.
                y1 = calcRnd(0, y0, sourceBound.height(), -3 * sourceBound.height(), sourceBound.height() * sourceBound.height());
            } catch (Exception e) {
                e.printStackTrace();
            }

            params.topMargin = y0 + y1 - appIconWidthBig / 2 - getStatusBarHeight();
        }
        animContainer.setLayoutParams(params);
        animContainer.setAlpha(1f);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animContainer, "scaleX", 0.0f, 1.0f);
        animatorX.setDuration(500);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animContainer, "scaleY", 0.0f, 1.0f);
        animatorY.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);

        // After the 500 ms scale-up, the center view turns from 0 to 60 degrees every 100 ms with
        // no end; only cancelling animatorSet stops it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animCenter, "rotation",
                0.0f, 60.0f);
        objectAnimator.setStartDelay(100);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(100);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(set, objectAnimator);
        animatorSet.start();

        // Container center in layout pixels, e.g. 164 + 36 = 200 and 440 + 36 = 476.
        centerX = params.leftMargin + appIconWidthBig / 2;
        centerY = params.topMargin + appIconWidthBig / 2;
        iconSize = appIconWidthBig;

        if (null != pulseAnimator) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }

        // Four 100 ms runs (one plus three repeats) that begin 600 ms in, just after the 500 ms
        // scale-up ends.
        pulseAnimator = ValueAnimator.ofInt(0, 1);
        pulseAnimator.setDuration(100);
        pulseAnimator.setRepeatCount(3);
        pulseAnimator.setStartDelay(600);
        pulseAnimator.addListener(new MainSparkListener(this));
        pulseAnimator.start();

        // The scan runs alongside the animation; its callback sets readyToAnimate and stores
        // resultCode and resultTime.
        CleanManager.getInstance().scan(resultCallback, null);

        // Stamped only after a full start, so the back-off branch never extends the one-minute
        // window.
        lastShowTime = System.currentTimeMillis();
    }

    // 求一元二次方程 x^2 + a*x + b = 0 的较小根
    private int calcRnd(int centerX, int centerY, int apart, int a, int b) throws Exception {
        // With a = -3h and b = h², as passed from onResume, delta equals 5h².
        double delta = a * a - 4 * b;

        if (delta < 0) {
            throw new Exception("NO result");
        }

        double[] results;
        if (delta == 0) {
            results = new double[]{-a / 2};
        } else {
            results = new double[2];
            results[0] = (-a + Math.sqrt(delta)) / 2;
            results[1] = (-a - Math.sqrt(delta)) / 2;
        }

        return (int) Math.min(results[0], results[1]);

    }

    /**
     * The starter is recorded before it is posted, so onDestroy can remove it even if it has not
     * run yet.
     */
    public void scheduleAnimation(long delayInMs) {
        if (readyToAnimate) {
            SparkAnimationStarter starter = new SparkAnimationStarter(this);
            pendingStarters.add(starter);
            MainThread2.handler.postDelayed(starter, delayInMs);
        } else {
            scheduleAnimation(500);
        }
    }

    public CleanManager.ResultListener resultCallback = new CleanManager.ResultListener() {

        @Override
        public void onResult(long time, int code) {
            readyToAnimate = true;
            resultCode = code;
            resultTime = time;
        }

        @Override
        public void onStart() {

        }
    };

    public int resultCode = 0;
    public long resultTime = 0;

    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing finishRunnable keeps the delayed finish from reaching a destroyed activity; the
        // starters are removed the same way and the list is cleared.
        MainThread2.removeCallbacks(finishRunnable);
        if (null != animatorSet) {
            animatorSet.cancel();
        }
        if (null != pulseAnimator) {
            pulseAnimator.cancel();
        }
        if (null != delayedPulseAnimator) {
            delayedPulseAnimator.cancel();
        }
        if (null != fadeAnimator) {
            fadeAnimator.cancel();
        }
        for (Runnable starter : pendingStarters) {
            MainThread2.removeCallbacks(starter);
        }
        pendingStarters.clear();
    }

    /**
     * Builds a toast from a custom layout with the text placed in toast_msg, centered on screen
     * with a small negative vertical margin.
     */
    public final void showToast(String text) {
        Toast toast = new Toast(this);
        toast.setView(View.inflate(this, R.layout.layout_image_toast_onekey_cooling, null));
        View v = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setMargin(0, -0.05f);
        toast.setDuration(Toast.LENGTH_SHORT);
        ((TextView) v.findViewById(R.id.toast_msg)).setText(text);
        AppContext2.wrapToastHandler(toast);
        toast.show();
    }
}

/*
 * Builds and animates a pop-up ad card. createView inflates the layout and chooses its look by
 * type: types 7, 8 and 9 use fixed charge-state resources, and other types read a TypeStyle from
 * the pop ad config and fill text through applyTextForType, which also prepares pendingText.
 * startAnimation spins the circle, starts a 100 ms stream of points in animView, and posts
 * resetRunnable to run 3000 ms later. resetRunnable stops both, then fades in pendingText.
 * stopAnimation cancels the same pieces and the pending reset. createView must run first, because
 * every other method uses the views it finds and the activity it stores.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.talrobex.business.ad.specialad.ui.view.PopAdAnimView;
import com.talrobex.function.R;
import com.talrobex.function.mm.ui.BaseGeneralPopAdActivity;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class PopAdItemView implements PopAdViewProvider {

    public PopAdConfig config;
    public ImageView iconView;
    public TextView textView;
    public View spaceView;
    public PopAdAnimView animView;
    public ObjectAnimator rotateAnimator;
    public ImageView circleView;
    public TextView appNameView;
    public TextView optimizeButton;
    /**
     * Text shown once the animation ends. Only applyTextForType sets it, so it stays unset for
     * types 7 to 9 and for types that have no style entry.
     */
    public String pendingText;
    public BaseGeneralPopAdActivity activity;
    public int type;
    public final Random random = new Random();

    /**
     * Runs on MainThread2.handler 3000 ms after startAnimation, which must have created
     * rotateAnimator first. It ends the spin and the point stream, swaps in the done circle image,
     * hides the icon, then fades the text and circle from alpha 0 to 1 over 500 ms.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            rotateAnimator.cancel();
            circleView.setRotation(0f);
            // Alpha 0 hides the circle first, so the done image appears through the fade rather
            // than at once.
            circleView.setAlpha(0f);
            if (config != null && config.style != null) {
                circleView.setImageResource(config.style.doneCircleRes);
            }
            iconView.setVisibility(View.GONE);
            // Disposing ends the interval subscription that feeds points, and removeAllViews then
            // clears the points already added. The disposable reference is left in the field.
            RxDisposable disposable = animView.disposable;
            if (disposable != null && !disposable.isDisposed()) {
                animView.disposable.dispose();
            }
            animView.removeAllViews();
            textView.setText(pendingText);

            final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value runs linearly from 0 to 1, so halfway through, at 250 ms,
                    // both views are at alpha 0.5.
                    float value = (Float) animation.getAnimatedValue();
                    textView.setAlpha(value);
                    circleView.setAlpha(value);
                }
            });

            animator.start();
        }
    };

    @Override
    public boolean isAnimated() {
        return true;
    }

    public View createView(BaseGeneralPopAdActivity activity, String title, int type, ViewGroup root) {
        this.activity = activity;
        this.type = type;
        // attachToParent is false, so root only supplies layout params and the caller must add the
        // returned view.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_outer_popup_no_button, root, false);
        iconView = view.findViewById(R.id.iv_type_icon);
        textView = view.findViewById(R.id.text);
        animView = view.findViewById(R.id.anim_view);
        circleView = view.findViewById(R.id.iv_circle);
        ImageView closeView = view.findViewById(R.id.close);
        spaceView = view.findViewById(R.id.space);
        appNameView = view.findViewById(R.id.tv_app_name);

        optimizeButton = view.findViewById(R.id.bt_optimize);
        closeView.setOnClickListener(new CloseClickListener(this));
        optimizeButton.setOnClickListener(new OptimizeClickListener(this));

        // The app name is filled in only when AdWorkManager enables it. Otherwise the layout's own
        // text remains.
        if (AdWorkManager.getInstance().showAppName) {
            appNameView.setText(AppUtils.appConfig.appName);
        }

        // 7：已连接电源，8：断开电源，9：充电完成
        if (type == 7
                || type == 8
                || type == 9) {
            // 充电信息
            if (type == 8) {
                iconView.setImageResource(R.drawable.function_iv_pop_ad_power_disconnected);
                // The disconnected and finished strings take ChargeTimeTracker's formatted elapsed
                // time as their format argument. The connected string is used without one.
                textView.setText(activity.getString(R.string.function_pop_ad_power_disconnected, ChargeTimeTracker.formatElapsedTime()));
                optimizeButton.setBackgroundColor(getColor(R.color.function_pop_ad_power_disconnected_bg));
            } else if (type == 7) {
                iconView.setImageResource(R.drawable.function_iv_pop_ad_power_connected);
                textView.setText(R.string.function_pop_ad_power_connected);
                optimizeButton.setBackgroundColor(getColor(R.color.function_pop_ad_power_connected_bg));
            } else if (type == 9) {
                iconView.setImageResource(R.drawable.function_iv_pop_ad_power_finished);
                textView.setText(activity.getString(R.string.function_pop_ad_power_finished, ChargeTimeTracker.formatElapsedTime()));
                optimizeButton.setBackgroundColor(getColor(R.color.function_pop_ad_power_finished_bg));
            }

            // These colours apply to all three charge types after the type-specific resources
            // above.
            textView.setTextColor(getColor(R.color.gray333));
            optimizeButton.setText(R.string.function_pop_ad_power_btn_text);
            optimizeButton.setTextColor(getColor(R.color.white));
            appNameView.setTextColor(getColor(R.color.gray333));
            spaceView.setBackgroundColor(getColor(R.color.white));

        } else {
            // 普通卡片
            config = AdConfigManager.instance.data.popAdConfig;
            // With no config, no style, or no entry for this type, the layout defaults remain and
            // pendingText stays unset.
            if (config != null && config.style != null) {
                // 普通样式
                PopAdConfig.TypeStyle textConfig = config.style.typeStyles.get(type);
                if (textConfig != null) {
                    appNameView.setTextColor(textConfig.appNameColor);
                    circleView.setImageResource(textConfig.circleRes);
                    iconView.setImageResource(textConfig.iconRes);
                    spaceView.setBackgroundResource(textConfig.spaceBackgroundRes);
                    textView.setTextColor(textConfig.textColor);
                    animView.setPointDrawableRes(textConfig.pointDrawableRes);
                    // Posting runs AdSparkleRunnable later on the UI thread instead of during
                    // inflation.
                    animView.post(new AdSparkleRunnable(animView));
                    optimizeButton.setTextColor(textConfig.buttonTextColor);
                    optimizeButton.setText(textConfig.buttonTextRes);
                    optimizeButton.setBackgroundResource(textConfig.buttonBackgroundRes);

                    // Sets the text shown now and pendingText, which resetRunnable shows later.
                    applyTextForType(textConfig, type, textView);

                }
            }

        }

        return view;
    }

    /**
     * Type 0 shows 500 plus nextInt(501), a value from 500 to 1000; for example, a draw of 120
     * gives 620. Type 1 shows 59 plus nextInt(37), a value from 59 to 95. The same number goes
     * into the current text and the done text so the two match. Types 2 to 6 use fixed strings,
     * and any other type changes nothing.
     */
    public void applyTextForType(PopAdConfig.TypeStyle textConfig, int type, TextView textView) {
        switch (type) {
            case 0:
                int temp = 500 + random.nextInt(501);
                textView.setText(activity.getString(textConfig.textRes, temp));
                pendingText = activity.getString(textConfig.doneTextRes, temp);
                break;
            case 1:
                int power = 59 + random.nextInt(37);
                textView.setText(activity.getString(textConfig.textRes, power));
                pendingText = activity.getString(textConfig.doneTextRes, power);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                textView.setText(textConfig.textRes);
                pendingText = activity.getString(textConfig.doneTextRes);
                break;
        }
    }

    /**
     * Hides the clicked view, then spins the circle once every 2000 ms with no end. Only
     * resetRunnable or stopAnimation cancels the spin.
     */
    public void startAnimation(View view, int itemData) {
        // The click is reported before any view changes.
        activity.reportClickStat();
        // INVISIBLE keeps the view's space, so the layout does not shift when it hides.
        view.setVisibility(View.INVISIBLE);
        rotateAnimator = ObjectAnimator.ofFloat(circleView, View.ROTATION, 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setTarget(circleView);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();

        // Centre of iconView in its parent's coordinates, which AnimPointObserver receives. For
        // example, left 40 and width 80 give x = 40 + 40 = 80.
        float w = (float) iconView.getWidth() / 2;
        float h = (float) iconView.getHeight() / 2;
        float x = w + iconView.getLeft();
        float y = h + iconView.getTop();
        // Disposing any earlier stream first stops two point streams from running after a repeated
        // start.
        RxDisposable disposable = animView.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            animView.disposable.dispose();
            animView.disposable = null;
        }
        animView.removeAllViews();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        RxScheduler scheduler = RxSchedulers.COMPUTATION;
        RxPreconditions.requireNonNull(unit, "unit is null");
        RxPreconditions.requireNonNull(scheduler, "scheduler is null");
        // 每 100ms 在主线程回调一次
        new IntervalObservable(Math.max(0L, 100L), Math.max(0L, 100L), unit, scheduler)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new AnimPointObserver(animView, x, y));

        // stopAnimation removes this posted reset, so the reset does not fire after an early stop.
        MainThread2.handler.postDelayed(resetRunnable, 3000L);
    }

    /**
     * Each step is guarded, so this can run before startAnimation or before animView exists.
     */
    public void stopAnimation() {
        MainThread2.handler.removeCallbacks(resetRunnable);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (animView != null) {
            RxDisposable disposable = animView.disposable;
            if (disposable != null && !disposable.isDisposed()) {
                animView.disposable.dispose();
            }
            animView.removeAllViews();
        }
    }

    /**
     * Reports the close, then lets the activity's back handling dismiss the pop-up.
     */
    public void onCloseClick(View view, int itemData) {
        activity.reportCloseStat();
        activity.onBackPressed();
    }


    @ColorInt
    public final int getColor(@ColorRes int res) {
        return ContextCompat.getColor(activity, res);
    }
}

/*
 * Fills a result screen after an operation and animates it. onPrepareViews binds the views and
 * sets their text and icon from the inherited pageType and the counts or sizes in the inherited
 * extras. It then starts two circle animations and adds them to the inherited animators list.
 * onLoadContent later compares the laid-out view heights with the usable screen height. When the
 * ad container leaves too little room, it shrinks the circle, its background and the center icon
 * to squares through setViewSize.
 */
package com.talrobex.battery.business.result;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;

import unnamed.CommonResultAnimatorListener;
import unnamed.CommonResultAnimatorUpdateListener;
import unnamed.Logger;
import unnamed.AppContext2;

public class CommonResultAnimActivity extends BaseResultAnimActivity {
    /**
     * Bound in onPrepareViews; onLoadContent reads their measured heights, so they must be bound
     * before it runs.
     */
    public ImageView trashIcon;
    public ImageView circleIcon;
    public ImageView circleBgIcon;
    public TextView trashCleanedText;
    public TextView trashSizeText;
    public TextView unitText;
    public Button completeButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_result_anim;
    }

    @Override
    public FrameLayout getAdContainer() {
        // Its measured height is one of the terms onLoadContent subtracts from the usable screen
        // height, where it is looked up again by the same id.
        return findViewById(R.id.fl_animate_ad_container);
    }

    @Override
    public void onPrepareViews() {
        trashIcon = findViewById(R.id.iv_trash_icon);
        circleIcon = findViewById(R.id.iv_circle);
        circleBgIcon = findViewById(R.id.iv_circle_bg);
        trashCleanedText = findViewById(R.id.tv_trash_cleaned);
        trashSizeText = findViewById(R.id.tv_trash_size);
        unitText = findViewById(R.id.tv_unit);
        completeButton = findViewById(R.id.btn_animate_complete_clean);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button does not close the page itself; it hands over to the inherited
                // checkPermissionGuide.
                checkPermissionGuide();
            }
        });
        // pageType picks the message and icon; a value with no case keeps the layout's own text
        // and icon.
        switch (pageType) {
            case 13:
                // Shows the tick icon with the battery-optimized message and button text; no count
                // or size is read for this case.
                trashIcon.setImageResource(R.drawable.result_tick);
                trashCleanedText.setText(R.string.common_result_battery_optimized);
                completeButton.setText(R.string.common_result_battery_optimized_btn);
                break;
            case 1:
            case 3:
                completeButton.setText(R.string.complete_cleanup);
                // Read as a long with 0 as default, so a missing extra shows the plain cleaned
                // message rather than a zero size.
                long trashSize = extras.getLong("extra_trash_size", 0L);
                if (trashSize > 0) {
                    // Element 0 goes to the number view and element 1 to the unit view next to it.
                    String[] res = FormatUtils.getFormatSizeSource(trashSize);
                    trashSizeText.setText(res[0]);
                    unitText.setText(res[1]);
                    trashCleanedText.setText(R.string.common_result_trash_cleaned);

                } else {
                    trashCleanedText.setText(R.string.common_result_cleaned);
                }
                break;
            case 4:
                // A count above zero is placed into the format string; zero or a missing extra
                // shows the no-message text instead.
                int fastCleanNum = extras.getInt("extra_notification_count", 0);
                if (fastCleanNum > 0) {
                    trashCleanedText.setText(getString(R.string.common_result_msg_cleaned, fastCleanNum));
                } else {
                    trashCleanedText.setText(R.string.common_result_no_msg);
                }
                trashIcon.setImageResource(R.drawable.result_tick);
                break;
            case 5:
                trashIcon.setImageResource(R.drawable.result_phone_boost_icon);
                // From API level 26 the result is a count of released processes shown with a fixed
                // unit string; below it, the freed size is formatted like the trash size.
                if (Build.VERSION.SDK_INT >= 26) {
                    int releasedProcessCount = extras.getInt("extra_boost_total_release_count", 0);
                    if (releasedProcessCount > 0) {
                        trashCleanedText.setText(R.string.common_result_kill_apps);
                        trashSizeText.setText(releasedProcessCount + "");
                        unitText.setText("款");
                    } else {
                        trashCleanedText.setText(R.string.common_result_phone_boosted_finish);
                    }
                } else {
                    long boostedSize = extras.getLong("extra_boost_released_freedsize", 0);
                    // A zero size, including a missing extra, shows only the finished message and
                    // leaves the size and unit views untouched.
                    if (boostedSize == 0) {
                        trashCleanedText.setText(R.string.common_result_phone_boosted_finish);
                    } else {
                        trashCleanedText.setText(R.string.common_result_phone_boosted);
                        String[] res = FormatUtils.getFormatSizeSource(boostedSize);
                        trashSizeText.setText(res[0]);
                        unitText.setText(res[1]);
                    }
                }

                break;
            case 14:
                // Zero deletions, which is also what a missing extra gives, selects the
                // nothing-to-delete message.
                int deletedCount = extras.getInt("extra_install_pkg_delete_count", 0);
                if (deletedCount == 0) {
                    trashCleanedText.setText(R.string.no_installation_package_to_delete);
                } else {
                    trashCleanedText.setText(getString(R.string.successfully_deleted_x_installation_packages, deletedCount));
                }

                break;
            case 7:
                trashCleanedText.setText(R.string.disk_space_is_optimized);
                break;
            default:
                break;
        }

        // The circle spins a full turn every 1500 ms at constant speed, repeats without end and is
        // stored in the inherited animators list.
        ValueAnimator circleRotationAnimator = ObjectAnimator.ofFloat(circleIcon, View.ROTATION, 0.0F, 360.0F);
        circleRotationAnimator.setInterpolator(new LinearInterpolator());
        circleRotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        circleRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        circleRotationAnimator.setDuration(1500);
        circleRotationAnimator.start();
        animators.add(circleRotationAnimator);

        // Runs alongside the spin: a value goes 0.5 to 1.2 and back to 1 over 1500 ms, with the
        // keyframes evenly spaced so 1.2 is reached at 750 ms. Values go to
        // CommonResultAnimatorUpdateListener and lifecycle events to CommonResultAnimatorListener,
        // both given this activity.
        ValueAnimator circleScaleAnimator = ValueAnimator.ofFloat(0.5f, 1.2f, 1f);
        circleScaleAnimator.addUpdateListener(new CommonResultAnimatorUpdateListener(this));
        circleScaleAnimator.setDuration(1500);
        circleScaleAnimator.setInterpolator(new LinearInterpolator());
        circleScaleAnimator.addListener(new CommonResultAnimatorListener(this));
        circleScaleAnimator.start();

        animators.add(circleScaleAnimator);
    }

    @Override
    public void onLoadContent() {
        Application app = AppContext2.getApplication();
        // Usable height is the screen minus the status bar. The view heights below come from
        // getHeight, which is 0 until layout has run.
        int heightPixels = AppContext2.getScreenHeight(app) - AppContext2.getStatusBarHeight(app);
        int adHeight = findViewById(R.id.fl_animate_ad_container).getHeight();
        int statusHeight = findViewById(R.id.ll_animate_text_area).getHeight();
        int circleBgHeight = circleBgIcon.getHeight();
        int circleHeight = circleIcon.getHeight();
        int tickHeight = trashIcon.getHeight();
        int btnHeight = completeButton.getHeight();
        // The background, circle and icon heights are added as if stacked, together with the text
        // area, the button and the ad container.
        int totalHeight = circleBgHeight + circleHeight + tickHeight + statusHeight + btnHeight + adHeight;
        int circleWidth;
        if (totalHeight > heightPixels) {
            Logger.log("clean_tag", "广告太大了---------------");
            // Example: usable height 1860, ad 600, a 20 dp margin converting to 60, text area 200
            // and button 150 give 1860 - 600 - 60 - 200 - 150 = 850.
            circleWidth = heightPixels - adHeight - AppContext2.dpToPxWithContext(app, 20f) - statusHeight - btnHeight;
            // Resizing happens only when the new width is below the current background height, so
            // views never grow here. With a 900 background, it becomes 850, the circle 850 minus
            // the 20 dp margin (790) and the icon 0.6 × 850 = 510.
            if (circleWidth < circleBgIcon.getHeight()) {
                setViewSize(circleBgIcon, circleWidth);
                setViewSize(circleIcon, circleWidth - AppContext2.dpToPxWithContext(app, 20f));
                setViewSize(trashIcon, (int) (circleWidth * 0.6));
            }
        }
    }

    /**
     * Makes the view a square of wh pixels by writing both dimensions into its existing layout
     * params; setLayoutParams applies them and requests a new layout.
     */
    public final void setViewSize(View v, int wh) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = wh;
        params.height = wh;
        v.setLayoutParams(params);
    }
}

/*
 * Asks the user to grant notification listener access before the message box is used. The clear
 * button turns the message box switch preference on. With access granted, it refreshes
 * MessageBoxManager and opens the message list; otherwise it opens the system notification
 * listener settings and a tips page. onResume checks access and the switch again, so a return from
 * settings with access granted goes straight to the list and closes this page. The Lottie
 * animation plays only when access is missing; with access already granted, the static last-frame
 * image is shown instead.
 */
package com.talrobex.function.messagebox.activity;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.clean.MessageListActivity;
import com.talrobex.battery.util.Util;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.function.R;
import com.talrobex.function.watchdog.permission.ui.AbsPermissionTipsActivity;

import unnamed.AppContext2;
import unnamed.CommonUtils;
import unnamed.DialogAnimatorListener;
import unnamed.MessageBoxManager;
import unnamed.SpHelper;
import unnamed.StatisticsUploader;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseMessageBoxOpenActivity extends BaseFrameActivity {

    public LottieAnimationView lottieView;
    public ImageView bgImage;
    /**
     * Refreshed in each onResume and read by the clear button handler.
     */
    public boolean enabled;

    @Override public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        CommonUtils.uploadPendingRecords();
        setContentView(R.layout.activity_message_box_open);
        ((CommonButton) findViewById(R.id.btn_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUploader.getInstance().recordEvent("push clean", "anim_click");
                // Written before branching so that the onResume check, after a return from the
                // settings page, finds the switch on.
                SpHelper.putBoolean("key_msg_box_switch", true, null); // 打开消息盒子开关
                if (enabled) {
                    MessageBoxManager.getInstance().refresh();
                    // Passes true here, while the onResume path passes false.
                    BaseMessageBoxOpenActivity.this.startActivity(MessageListActivity.newIntentNeedRefresh(true));
                    BaseMessageBoxOpenActivity.this.finish();
                } else if (!enabled) {
                    try {
                        // The settings page is started first; if no activity handles it, the
                        // exception skips the tips page and a toast is shown instead.
                        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        AbsPermissionTipsActivity.startTipsActivity((MessageBoxOpenActivity) BaseMessageBoxOpenActivity.this, 1001);
                    } catch (ActivityNotFoundException e) {
                        Application app = AppContext2.application;
                        AppContext2.showToast(app, app.getString(R.string.msg_box_setting_can_not_fount), 1);
                    }
                }
            }
        });
        lottieView = findViewById(R.id.lottie_anim_view);
        bgImage = findViewById(R.id.iv_bg);
        // Read once at creation to pick between the animation and the static image.
        boolean notifyEnabled = Util.isNotifyServiceEnabled(AppContext2.application);

        lottieView.setVisibility(View.VISIBLE);
        lottieView.addAnimatorListener(new DialogAnimatorListener(this));
        if (!notifyEnabled) {
            lottieView.playAnimation();
        } else {
            bgImage.setImageResource(R.drawable.msg_box_anim_last);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enabled = Util.isNotifyServiceEnabled(AppContext2.application);
        // 检测用户从设置页返回后，跳转至消息盒子管理页面
        boolean switchOn = SpHelper.getBoolean("key_msg_box_switch", true);
        if (enabled && switchOn) {
            MessageBoxManager.getInstance().refresh();
            BaseMessageBoxOpenActivity.this.startActivity(MessageListActivity.newIntentNeedRefresh(false));
            BaseMessageBoxOpenActivity.this.finish();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        lottieView.cancelAnimation();
        if (null != lottieView) {
            lottieView.cancelAnimation();
        }
    }
}

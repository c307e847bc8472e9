/*
 * Runs the message-clearing screen: MessageBoxManager is switched into cleaning mode, an animation
 * plays, and after 5000 ms the manager is emptied and the result is shown. The delayed task stops
 * the animation and saves the message count before the manager's lists are cleared. It then turns
 * cleaning off and replays the notifications queued meanwhile. animCheckTask is posted from
 * onResume and waits for the animation layout to get a width before starting it. The stopped and
 * pendingResult flags defer showResult to onResume when the page is not visible at the 5000 ms
 * mark.
 */
package com.talrobex.function.messagebox.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import com.talrobex.battery.business.clean.MessageBoxClearActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;
import com.talrobex.function.messagebox.view.MessageBoxClearAnimLayout;

import unnamed.AdManager;
import unnamed.CleanResultDataSource;
import unnamed.MainThread2;
import unnamed.MessageBoxManager;

/**
 * 清理消息页面，清理动画5秒后显示清理结果
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseMessageBoxClearActivity extends BaseFrameActivity {

    /**
     * Captured by the delayed task just before the manager's lists are cleared, so showResult sees
     * the count as it was when the animation ended.
     */
    public int remainingCount; // 剩余消息数量
    public MessageBoxClearAnimLayout animLayout;
    public Handler handler;
    /**
     * True between onStop and the next onResume; the delayed task reads it to choose between
     * showing the result now and deferring it.
     */
    public boolean stopped = false;
    /**
     * Once set, each later onResume calls showResult instead of restarting the animation.
     */
    public boolean pendingResult = false; // 是否显示结果
    public boolean fromBox;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box_clear);
        fromBox = getIntent().getBooleanExtra("from_box", false);
        CleanResultDataSource.getInstance().load(4);

        AdManager.Holder.INSTANCE.preloadAd((MessageBoxClearActivity) this, "notification_clean_complete_front_ad");

        // Must come before the delayed task, which later sets cleaning back to false and drains
        // pendingNotifications.
        MessageBoxManager.getInstance().beginClean();
        animLayout = findViewById(R.id.anim_layout);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // The animating flag also keeps animCheckTask from starting the animation a second
                // time.
                if (animLayout.animating) {
                    animLayout.animating = false;
                    MainThread2.handler.removeCallbacks(animLayout);
                }
                // Read before groups, childNotifications and records are cleared below.
                remainingCount = MessageBoxManager.getInstance().getMessageCount();
                MessageBoxManager manager = MessageBoxManager.getInstance();
                manager.groups.clear();
                manager.childNotifications.clear();
                manager.records.clear();
                manager = MessageBoxManager.getInstance();
                manager.cleaning = false;
                // Notifications queued while cleaning was on are added back only after cleaning is
                // false; the queue is then emptied so they are not added twice.
                for (StatusBarNotification notification : manager.pendingNotifications) {
                    manager.addNotification(notification);
                }
                manager.pendingNotifications.clear();
                if (stopped) {
                    // 页面不可见时等到 onResume 再显示结果
                    pendingResult = true;
                } else {
                    showResult();
                }
            }
        }, 5000);
    }


    // 检测动画layout是否已经就位
    public Runnable animCheckTask = new Runnable() {
        @Override public void run() {
            // A width of 0 means the layout is not measured yet, so the check repeats every 200
            // ms. If layout finishes at about 350 ms, the checks run at 0, 200 and 400 ms, and the
            // animation starts near 600 ms.
            if (animLayout.getWidth() != 0) {
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        // Guards against a double start when onResume posts the check again after
                        // a stop.
                        if (!animLayout.animating) {
                            animLayout.prepare();
                            animLayout.animating = true;
                            MainThread2.execute(animLayout);
                        }
                    }
                }, 200);
            } else {
                handler.postDelayed(animCheckTask, 200);
            }
        }
    };

    public abstract void showResult();

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(animCheckTask);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave while clearing runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override public void onResume() {
        super.onResume();
        stopped = false;
        if (pendingResult) {
            showResult();
        } else {
            // Restarts the animation check on each resume, including the first one after
            // onSafeCreate.
            handler.post(animCheckTask);
        }
    }
}

/*
 * Runs a deep-clean screen as a state machine over ClearState, where setState switches the visible
 * panels for each state. onSafeCreate builds the views and navigation style, then picks the first
 * state from the stored trash size and the time since the last clean. SCAN starts ScanHandler,
 * which raises a shown size every 250 ms and then moves to SCAN_RESULT. During cleaning,
 * DeepCleaner progress and the Tetris animation call back into this class; onTetrisFinished moves
 * to OPTIMIZE_DONE. Each end state passes a size to the subclass's startOptimize. The destroyed
 * flag makes every callback a no-op after onDestroy.
 */
package com.ralrobex.sdk.deep;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrobex.sdk.BaseActivity;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import java.util.List;

import unnamed.AppContext2;
import unnamed.Logger;
import unnamed.SpHelper;
import unnamed.CompatUtils;
import unnamed.DeepClearNaviListener;
import unnamed.ActionButtonClickListener;
import unnamed.StopButtonClickListener;
import unnamed.LockScreenClickListener;
import unnamed.DeepClearStyle;
import unnamed.ConfirmDialog;
import unnamed.DeepCleaner;
import unnamed.TrashSizeHelper;
import unnamed.DeepCleanListener;

/**
 * Implements both listener interfaces so the cleaner and the Tetris view report straight back to
 * this activity.
 */
public abstract class BaseDeepClearUIActivity extends BaseActivity implements DeepCleanListener, TetrisSurfaceView.TetrisAnimListener {

    /**
     * 底部显示扫描或者清理中的“信息”
     */
    public TextView scanTipText;
    public TextView scanResultTipText;
    /**
     * 扫描到的垃圾大小（MB或GB）
     */
    public TextView trashSizeText;
    public TextView unitText;
    /**
     * 底部中间是“停止扫描”或“立即加速”按钮
     */
    public TextView actionButton;
    /**
     * 正在清理中的进度
     */
    public TextView progressText;
    public TextView optimizeTipText;
    public TextView lockScreenButton;

    // 正在扫描的提示
    public View scanStateView;
    // 优化中的布局
    public View optimizeStateView;
    // 扫描结果出来后滑出的提示
    public View notOperateView;
    // 顶部大图标
    public ImageView brandIcon;

    /**
     * Built in onSafeCreate; the status bar colour, brand icon and navigation bar all read its
     * config.
     */
    public DeepClearStyle navStyle;
    // 俄罗斯方块动画
    public TetrisSurfaceView tetrisView;
    // 清理引擎
    public DeepCleaner cleaner;
    // 扫描到的垃圾大小
    public long totalSize;
    // 取消优化
    public ConfirmDialog stopDialog;

    // 扫描handler
    public ScanHandler scanHandler;
    // 状态
    public ClearState clearState;

    // 当前activity是否已经done，activity已被销毁，在handler建回调时有用
    public boolean destroyed;
    // 为true时，关闭页面时取消清理
    public boolean cleanOnExit;

    /**
     * 是否显示提示的存储key
     */
    public String tipsShownKey = "isShowTips";

    // 完成时是否震动并唤醒屏幕
    public boolean wakeOnFinish;

    @SuppressLint("SetTextI18n")
    public final void updateProgress(int progress) {
        // For example, 45 shows as "45%".
        progressText.setText(progress + "%");
    }

    @Override
    public void onProgress(int progress) {
        if (destroyed) {
            return;
        }
        // Values 0 and 1 are ignored, and 100 or more changes nothing here. The tip text changes
        // only on exactly 31 and 61, so a report that skips those values leaves the tip unchanged.
        if (progress <= 1) {
            return;
        }
        if (progress < 100) {
            updateProgress(progress);
            if (progress == 31) {
                optimizeTipText.setText(R.string.erase_tip1_2);
            } else if (progress == 61) {
                optimizeTipText.setText(R.string.erase_tip1_3);
            }
            return;
        }
    }

    @Override
    public void onTetrisStart() {
        if (destroyed) {
            return;
        }
        // Resets the shown progress to 0% each time the animation starts.
        updateProgress(0);
    }

    @Override
    public void onTetrisReady() {
        if (destroyed) {
            return;
        }
        // The special state is applied only while the page is still scanning or showing the scan
        // result.
        if (clearState == ClearState.SCAN || clearState == ClearState.SCAN_RESULT) {
            tetrisView.setStateSpecial();
        }
    }

    @Override
    public void onCleanFinished(boolean failed, boolean cancelled) {
        if (destroyed) {
            return;
        }
        // The clean time is stored whenever the clean did not fail, including when it was
        // cancelled.
        if (!failed) {
            // 处理完成后，才设置为最新时间
            SpHelper.putLong("last_clear_time", System.currentTimeMillis(), null);
            tetrisView.animating = false;
        }
    }

    @Override
    public void onTetrisFinished() {
        if (destroyed) {
            return;
        }
        // Moving to OPTIMIZE_DONE closes any open stop dialog and hands totalSize to
        // startOptimize.
        setState(ClearState.OPTIMIZE_DONE);
        if (wakeOnFinish) {
            // Vibrates only when shouldVibrate allows it. The pattern waits 100 ms, buzzes 400 ms,
            // waits 100 ms and buzzes 400 ms, and -1 means it does not repeat.
            if (AppContext2.shouldVibrate(getApplicationContext())) {
                ((Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE))
                        .vibrate(new long[]{100L, 400L, 100L, 400L}, -1);
            }
            // 解除锁屏
            Context unlockContext = getApplicationContext();
            // If disabling the keyguard fails, the failure is only logged, so lighting the screen
            // below still runs.
            try {
                ((KeyguardManager) unlockContext.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("PowerUtils")
                        .disableKeyguard();
            } catch (Exception ex) {
                Logger.log(Logger.Level.WARN, "PowerUtils", "unlockScreen", ex);
            }
            // 点亮屏幕
            Context lightContext = getApplicationContext();
            try {
                PowerManager.WakeLock wakeLock = ((PowerManager) lightContext.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "PowerUtils");
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken; the lock is
                // released at once, so it is never held.
                wakeLock.acquire();
                wakeLock.release();
            } catch (Exception ex) {
                Logger.log(Logger.Level.WARN, "PowerUtils", "lightScreen", ex);
            }
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.deep_activity_deep_clear);
        brandIcon = findViewById(R.id.deep_brand_icon);
        tetrisView = findViewById(R.id.sv_tetris);
        // Registered first so that Tetris callbacks reach this activity as soon as the view starts
        // animating.
        tetrisView.setTetrisAnimListener(this);

        scanStateView = findViewById(R.id.ll_scan_state);
        scanTipText = findViewById(R.id.tv_scan_tip);

        {// 扫描结果
            scanResultTipText = findViewById(R.id.tv_scan_result_tip);
            // 扫描到的垃圾大小
            trashSizeText = findViewById(R.id.tv_trash_size);
            unitText = findViewById(R.id.tv_unit);
        }

        actionButton = findViewById(R.id.btn_stop_scan_or_start_optimize);
        // The click listeners are given this activity so they can act on its state and methods.
        actionButton.setOnClickListener(new ActionButtonClickListener(this));

        optimizeStateView = findViewById(R.id.rl_optimize_state);
        progressText = findViewById(R.id.tv_optimize_progress);
        optimizeTipText = findViewById(R.id.tv_optimize_tip1);

        findViewById(R.id.btn_stop).setOnClickListener(new StopButtonClickListener(this));

        lockScreenButton = findViewById(R.id.btn_lock_screen);
        lockScreenButton.setOnClickListener(new LockScreenClickListener(this));

        notOperateView = findViewById(R.id.ll_not_operate);

        // style
        DeepClearStyle.Builder styleBuilder = new DeepClearStyle.Builder();
        styleBuilder.titleBgColorRes = R.color.title_bg_color_deep_clean;
        styleBuilder.titleTextRes = R.string.optimize_deeply;
        styleBuilder.titleTextColorRes = R.color.clean_navi_bar_text;
        styleBuilder.backIconRes = R.drawable.bg_btn_back;
        styleBuilder.brandIconRes = R.drawable.deep_brand;
        navStyle = new DeepClearStyle(styleBuilder);
        // Colours the status bar to match the title background from the style.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, navStyle.config.titleBgColorRes));
        // logo
        brandIcon.setImageResource(navStyle.config.brandIconRes);
        // navibar
        NaviBar naviBar = findViewById(R.id.naviBar);
        applyNaviStyle(naviBar, navStyle.config);
        naviBar.setListener(new DeepClearNaviListener(this));

        cleaner = DeepCleaner.getInstance();

        totalSize = TrashSizeHelper.getTrashSize();
        // No trash size means NO_SPACE_SDCARD. Otherwise, a last clean 30 minutes ago (1,800,000
        // ms, which is not more than 3,600,000) gives NO_NEED_OPTIMIZE. A never-stored time of 0
        // forces a scan, and because of Math.abs so does a stored time more than an hour in the
        // future.
        if (totalSize <= 0) {
            setState(ClearState.NO_SPACE_SDCARD);
        } else {
            long lastClean = SpHelper.getLong("last_clear_time", 0L);
            // 距上次清理超过一小时才重新扫描
            boolean isNeedForceScan = Math.abs(System.currentTimeMillis() - lastClean) > 3600000L;
            if (isNeedForceScan) {
                // 取消仍在进行的清理
                if (cleaner.running) {
                    // Cancels a clean that is still running before a new scan starts.
                    cleaner.cancel(this);
                }
                setState(ClearState.SCAN);
                scanHandler = new ScanHandler();
                // The first 1001 message starts the simulated scan loop in ScanHandler.
                scanHandler.sendEmptyMessage(1001);
            } else {
                setState(ClearState.NO_NEED_OPTIMIZE);
            }
        }

        CompatUtils.onDeepClearCreated();
    }

    public static void requestStop(BaseDeepClearUIActivity activity) {
        activity.showStopDialog();
    }

    public final void showStopDialog() {
        // Returns early if the dialog is already showing, so dialogs do not stack up.
        if (stopDialog != null && stopDialog.isShowing()) {
            return;
        }
        stopDialog = new ConfirmDialog(this);

        stopDialog.messageRes = R.string.ask_if_stop_optimize;
        stopDialog.confirmTextRes = R.string.stop;
        stopDialog.cancelTextRes = R.string.keep_optimize;

        stopDialog.confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
                // Confirming cancels the cleaner before leaving, so the clean does not go on after
                // the page closes.
                cleaner.cancel(BaseDeepClearUIActivity.this);
                leavePage();
            }
        };
        stopDialog.cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
            }
        };
        stopDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation only while cleaning; in every other state it leaves at once.
        if (clearState == ClearState.OPTIMIZING) {
            showStopDialog();
        } else {
            leavePage();
        }
    }

    /**
     * Called on back outside OPTIMIZING and after the stop dialog is confirmed.
     */
    public abstract void leavePage();

    @Override
    @SuppressLint("Wakelock")
    public void onDestroy() {
        // Set first so that cleaner or Tetris callbacks arriving during teardown return early.
        destroyed = true;
        TetrisSurfaceView tetris = this.tetrisView;
        if (tetris != null) {
            // 停止绘制线程并释放图片
            HandlerThread drawThread = tetris.drawThread;
            // Queued draw messages are removed and the handler is cleared before the thread quits,
            // so no frame is drawn onto recycled bitmaps.
            if (drawThread != null && drawThread.isAlive()) {
                tetris.drawHandler.removeCallbacksAndMessages(null);
                tetris.drawHandler = null;
                tetris.drawThread.quit();
            }
            SurfaceHolder holder = tetris.surfaceHolder;
            if (holder != null) {
                // Unregisters the view from its surface so surface events no longer reach it.
                holder.removeCallback(tetris);
            }
            Bitmap frameBitmap = tetris.frameBitmap;
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                tetris.frameBitmap.recycle();
                tetris.frameBitmap = null;
            }
            Bitmap cacheBitmap = tetris.cacheBitmap;
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                tetris.cacheBitmap.recycle();
                tetris.cacheBitmap = null;
            }
            List<Bitmap> blockBitmaps = tetris.blockBitmaps;
            if (blockBitmaps != null && blockBitmaps.size() > 0) {
                // Recycles each block bitmap that is not already recycled; the list itself is left
                // in place.
                for (Bitmap bitmap : tetris.blockBitmaps) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
        super.onDestroy();

        // Only when cleanOnExit is set does closing the page also cancel the cleaner.
        if (cleanOnExit) {
            cleaner.cancel(this);
        }
    }

    /**
     * 切换页面状态
     */
    public final void setState(final ClearState state) {
        // clearState is stored before the switch, so code running from inside a case already sees
        // the new state.
        clearState = state;
        switch (clearState) {
            case SCAN:
                // 显示“停止扫描”
                scanStateView.setVisibility(View.VISIBLE);
                optimizeStateView.setVisibility(View.GONE);

                scanTipText.setVisibility(View.VISIBLE);
                scanResultTipText.setVisibility(View.INVISIBLE);

                actionButton.setText(R.string.stop_scan);
                actionButton.setBackgroundResource(R.drawable.btn_transparent2);

                break;
            case SCAN_RESULT:
                // 显示“优化”
                scanStateView.setVisibility(View.VISIBLE);
                optimizeStateView.setVisibility(View.GONE);

                scanTipText.setVisibility(View.INVISIBLE);
                scanResultTipText.setVisibility(View.VISIBLE);

                actionButton.setText(R.string.optimize_now);
                actionButton.setBackgroundResource(R.drawable.bg_btn_blue);

                // The slide-in tip is shown only while the stored flag is true, which is its
                // default; when the animation ends the flag is stored as false, so the tip appears
                // once.
                if (SpHelper.getBoolean(tipsShownKey, true)) {
                    final int moveOffset = AppContext2.dpToPxWithContext(this, 42.0F);
                    // moveOffset is 42 dp in pixels. The y deltas run from the view's top to its
                    // top plus moveOffset over 300 ms.
                    TranslateAnimation showAction = new TranslateAnimation(0.0f, 0.0f, notOperateView.getTop(), notOperateView.getTop() + moveOffset);
                    showAction.setDuration(300L);
                    showAction.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            notOperateView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            int left = notOperateView.getLeft();
                            int top = notOperateView.getTop() + moveOffset;
                            int right = left + notOperateView.getWidth();
                            int bottom = top + notOperateView.getHeight();
                            // Clears the animation's transform and then lays the view out
                            // moveOffset lower, so its new place is kept in the real layout and
                            // not only in the drawing.
                            notOperateView.clearAnimation();
                            notOperateView.layout(left, top, right, bottom);
                            SpHelper.putBoolean(tipsShownKey, false, null);
                        }
                    });
                    notOperateView.startAnimation(showAction);
                }

                break;
            case OPTIMIZING:
                // 显示优化的动画
                notOperateView.setVisibility(View.GONE);
                scanStateView.setVisibility(View.GONE);
                optimizeStateView.setVisibility(View.VISIBLE);

                updateProgress(0);

                final ImageView lockTip = findViewById(R.id.iv_lock_screen_tip);
                // Posted so the widths are measured first. The zero right-padding check makes it
                // apply only once; for example, a 200 px button and a 40 px tip give 80 px of
                // right padding.
                lockTip.post(new Runnable() {
                    @Override
                    public void run() {
                        if (lockTip.getPaddingRight() == 0) {
                            int leftOffset = (lockScreenButton.getWidth() - lockTip.getWidth()) / 2;
                            lockTip.setPadding(lockTip.getPaddingLeft(), lockTip.getPaddingTop(), leftOffset, lockTip.getPaddingBottom());
                        }
                    }
                });

                break;
            case OPTIMIZE_DONE:
                // 完成优化，关闭仍在显示的停止对话框
                if (stopDialog != null && stopDialog.isShowing()) {
                    stopDialog.dismiss();
                }
                // Passes the scanned total; NO_SPACE_SDCARD passes -1 and NO_NEED_OPTIMIZE passes
                // 0, so startOptimize can tell the three cases apart.
                startOptimize(totalSize);
                break;
            case NO_SPACE_SDCARD:
                startOptimize(-1);
                break;
            case NO_NEED_OPTIMIZE:
                startOptimize(0);
                break;
            // INIT falls through to default and changes no view.
            case INIT:

            default:
                break;
        }
    }

    /**
     * 清理状态
     */
    public enum ClearState {
        /**
         * 初始化，不应该到达，初始化只是个过程
         */
        INIT,
        /**
         * 正常流程，扫描
         */
        SCAN,
        /**
         * 扫描结果
         */
        SCAN_RESULT,
        /**
         * 正在清理中
         */
        OPTIMIZING,
        /**
         * 清理完毕
         */
        OPTIMIZE_DONE,

        /**
         * 无需优化
         */
        NO_NEED_OPTIMIZE,
        /**
         * sd卡不可用
         */
        NO_SPACE_SDCARD
    }

    /**
     * 模拟扫描进度，逐步显示扫描到的垃圾大小
     */
    public class ScanHandler extends Handler {
        /**
         * The size shown so far, which grows toward totalSize on each 1001 message.
         */
        public long scannedBytes = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Acts only if the page is still scanning. Below 1 GiB it shows MB with one
                    // decimal place; otherwise it uses the GB formatter.
                    if ((clearState == ClearState.SCAN)) {
                        setState(ClearState.SCAN_RESULT);
                        String size;
                        String unit;
                        if (totalSize < 1073741824L) {
                            size = String.format("%.1f", AppContext2.bytesToMb(totalSize));
                            unit = "MB";
                        } else {
                            size = AppContext2.formatGigabytes(totalSize, false);
                            unit = "GB";
                        }
                        trashSizeText.setText(size);
                        unitText.setText(unit);
                    }
                    break;
                case 1001:
                    long oldSize = scannedBytes;
                    // Example with totalSize at 100 MB (104,857,600 bytes): the first step gives 0
                    // + 5,242,880 + 5,242,880 = 10,485,760, shown as 10 MB. The next step adds
                    // 4,718,592 + 5,242,880, giving 20,447,232, shown as 19 MB. The added 5 MB
                    // keeps the steps large near the end.
                    scannedBytes = oldSize + (totalSize - oldSize) / 20 + 5 * 1048576L;// 每次增加剩余的1/20再加5MB，形成滚动效果

                    // The loop stops once 1 MiB or less remains, once the sum passes the total, or
                    // once the state has left SCAN; it then sends 1000, which switches to the
                    // result only if still scanning.
                    if (totalSize - scannedBytes > 1048576 && (clearState == ClearState.SCAN)) {
                        String unit;
                        String value;
                        if (scannedBytes < 1073741824) {
                            unit = "MB";
                            // Integer division truncates, so the shown MB rounds down.
                            value = "" + scannedBytes / 1048576;
                        } else {
                            unit = "GB";
                            value = AppContext2.formatGigabytes(scannedBytes, false);
                        }
                        trashSizeText.setText(value);
                        unitText.setText(unit);
                        scanHandler.sendEmptyMessageDelayed(1001, 250);
                    } else {
                        scanHandler.sendEmptyMessageDelayed(1000, 250);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives totalSize after cleaning, -1 when there is no storage, or 0 when no clean is
     * needed.
     */
    public abstract void startOptimize(long size);

}

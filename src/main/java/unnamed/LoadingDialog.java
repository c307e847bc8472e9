/*
 * Loading dialog that inflates the loading layout with the dialog style and holds a message view.
 * Its icon spins from construction until dismiss. The Back key is swallowed, so Back never closes
 * it.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.function.R;

/**
 * 进度对话框
 *
 */
public class LoadingDialog extends BaseDialog {
    // 进度圈
    public ImageView iconView = null;
    // 进度信息
    public TextView messageView = null;

    /**
     * 构造真实进度对话框
     * context 上下文对象
     */
    public LoadingDialog(Context ctx) {
        super(ctx, R.style.dialog);
        // 加载进度狂
        setContentView(R.layout.dialog_loading);
        // Views are looked up only after setContentView, because the layout they belong to exists
        // only from that point.
        iconView = findViewById(R.id.iv_dlg_loading_icon);
        messageView = findViewById(R.id.tv_dlg_loading);
        startIconAnimation();
    }


    public void startIconAnimation() {
        // 显示图标动画
        iconView.setBackgroundResource(R.drawable.ev_comment_loading);
        // Rotates 0 to 360 degrees about the icon's own centre (0.5 of its width and 0.5 of its
        // height), so it turns in place.
        RotateAnimation anim = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 1000 ms, restarted endlessly, with a linear interpolator so the
        // speed stays even and no pause shows between turns.
        anim.setDuration(1000);
        anim.setRepeatMode(RotateAnimation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(anim);
    }


    @Override
    public void dismiss() {
        // 清理图标动画效果
        iconView.clearAnimation();
        // The endless rotation is cleared before the base dismiss runs.
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent ke) {
        // 屏蔽掉返回按键
        if (KeyEvent.KEYCODE_BACK == kc) {
            // Returning true consumes Back so the dialog stays up; every other key goes to the
            // base handling.
            return true;
        } else {
            return super.onKeyDown(kc, ke);
        }
    }

}

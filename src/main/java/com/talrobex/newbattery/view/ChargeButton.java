/*
 * Shows the charge level as both a number and a wave fill inside an inflated charge_button layout,
 * and setChargeLevel updates the two together. The constructor prepares a 492 ms
 * squash-and-stretch animation on scaleX and scaleY, played together with linear timing and
 * observed by a ChargeButtonAnimatorListener. The animation is never started in this class.
 */
package com.talrobex.newbattery.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrobex.function.R;

import unnamed.ChargeButtonAnimatorListener;

public class ChargeButton extends FrameLayout {

    public Context context;
    public FrameLayout chargeView;
    public TextView levelText;
    public WaveLoadingView waveView;
    public ChargeCallback callback;
    public AnimatorSet animatorSet;

    public ChargeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // inflate with this as the root attaches the layout to this view and returns the root, so
        // chargeView is the button itself and the animation scales the whole button.
        chargeView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.charge_button, this);
        levelText = (TextView) findViewById(R.id.charge_level);
        waveView = (WaveLoadingView) findViewById(R.id.charge_wave);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(chargeView, "scaleX", 1.1f, 0.4f, 1.1f, 0.8f, 1f, 1f);
        scaleXAnim.setDuration(492);
        // Both animators share one duration so their six keyframes line up step for step.
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(chargeView, "scaleY", 0.9f, 1f, 0.6f, 1f, 0.9f, 1f);
        scaleYAnim.setDuration(492);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new ChargeButtonAnimatorListener(this));
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
    }

    public void setCallback(ChargeCallback callback) {
        this.callback = callback;
    }

    public void setChargeLevel(int level) {
        waveView.setPercent(level);
        // Appending "" turns the level into a String, so setText shows the number instead of
        // treating the int as a resource id.
        levelText.setText(level + "");
    }

    public interface ChargeCallback {
    }

}

/*
 * Compound view for the lock page that inflates a memory panel with a progress bar, a footprint
 * label, a description and a speed-up button. Callers push the current memory percentage and the
 * optimization result into the labels. A tap on the button is forwarded to the registered
 * SpeedUpListener. startAccelerating switches the button to a disabled "accelerating" state while
 * an endlessly looping animation sweeps the bar from 0 to 100.
 */
package com.talrobex.battery.business.lockscreen.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.power.sjsdzj1sdlja.R;

public class MemoryClearLayout extends FrameLayout implements View.OnClickListener {

    public TextView footprintText;
    public TextView speedUpDesc;
    public TextView speedUpButton;

    public SpeedUpListener listener;
    public LockPageProgressBar progressBar;

    public ValueAnimator animator;

    public MemoryClearLayout(@NonNull Context context) {
        this(context, null);
    }

    public MemoryClearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemoryClearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added by hand, so the WRAP_CONTENT params
        // below replace whatever the layout root declares.
        View rootView = inflater.inflate(R.layout.layout_memory_clear_for_lock_page, this, false);
        FrameLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(rootView, lp);

        progressBar = findViewById(R.id.lppb_memory_process);
        footprintText = findViewById(R.id.tv_memory_footprint);
        speedUpDesc = findViewById(R.id.tv_memory_speed_up_desc);
        speedUpButton = findViewById(R.id.tv_memory_speed_up);

        // The view itself handles the click, and onClick filters by view id.
        speedUpButton.setOnClickListener(this);
    }

    /**
     * Runs on every animation frame and pushes the animator's current int (0..100) into the
     * progress bar. Any value that is not an Integer is ignored.
     */
    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (progressBar != null) {
                Object value = animation.getAnimatedValue();
                if (value instanceof Integer) {
                    progressBar.setCurrentProcess((Integer) value);
                }
            }
        }
    };

    /**
     * Builds the animator at most once, so repeated startAccelerating calls reuse it. It runs 0 to
     * 100 over 2000 ms at constant speed, so it is about 25 at 500 ms, and then it restarts at 0
     * forever.
     */
    public final void initAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 100);
            animator.addUpdateListener(updateListener);
            animator.setDuration(2000L);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    public void startAccelerating() {
        initAnimator();
        animator.start();
        speedUpButton.setVisibility(VISIBLE);
        speedUpButton.setText(R.string.memory_clear_accelerating);
        // A disabled view receives no clicks, so further taps cannot reach onClick while this
        // state is shown.
        speedUpButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_memory_speed_up) {
            // With no listener registered, a tap is silently dropped.
            if (listener != null) {
                listener.onSpeedUp();
            }
        }
    }

    public void setMemoryClearListener(SpeedUpListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the label and the bar together. While the animator is running, its next frame
     * overwrites the bar value.
     */
    public void setMemoryRatio(@IntRange(from = 0, to = 100) int memoryRatio) {
        footprintText.setText(getContext().getString(R.string.memory_footprint_lock_page, memoryRatio));
        progressBar.setCurrentProcess(memoryRatio);
    }

    public void setOptimizedMemoryRatio(int ratio) {
        // Zero or a negative value shows the "best memory" text instead of a percentage. For
        // example, 12 formats the acceleration-effect string with 12.
        if (ratio <= 0) {
            speedUpDesc.setText(R.string.lock_page_memory_best_memory);
        } else {
            speedUpDesc.setText(getContext().getString(R.string.acceleration_effect_ratio, ratio));
        }
    }

    public interface SpeedUpListener {
        void onSpeedUp();
    }
}

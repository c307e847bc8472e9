/*
 * Runs the first spark pulse through the callbacks of a repeating animator, working only through
 * the activity's public fields. On start it sizes the spark and launches the particles; on start
 * and on every repeat it shows the next spark drawable at a random spot around the icon. On end it
 * hides the spark and, unless the activity is finishing, asks the activity to schedule the next
 * stage after 100. The beat counter lives in the listener, so reusing the listener continues the
 * drawable cycle where it left off.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrobex.battery.business.shortcus.OptimizeOnLauncherActivity;

import java.util.Random;

/**
 * First spark pulse of the desktop-shortcut cooling: starts the particles flowing into the icon,
 * flashes a spark beside the icon on each beat and, when the pulse ends, schedules the second
 * pulse (OptimizeAnimatorListener) once the clean has reported.
 */
public class MainSparkListener extends AnimatorListenerAdapter {
    public static final Random RANDOM = new Random();

    public final OptimizeOnLauncherActivity activity;
    public int beat;

    public MainSparkListener(OptimizeOnLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Must be set before the first showSpark, which reads sparkSize for the view's width and
        // height.
        activity.sparkSize = activity.iconSize / 2;
        activity.particlesView.start(activity.centerX, activity.centerY, activity.iconSize * 1.5f);
        // The post-increment means the first spark uses drawable 0 and the first repeat uses
        // drawable 1.
        showSpark(activity, beat++);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        showSpark(activity, beat++);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.sparkView.setVisibility(View.INVISIBLE);
        // A finishing activity gets no further stage, so no work is queued for a screen that is
        // going away.
        if (!activity.isFinishing()) {
            activity.scheduleAnimation(100);
        }
    }

    /**
     * Shows spark drawable number beat (cycling through sparkDrawables) at a random spot on a
     * ring around the icon centre.
     */
    public static void showSpark(OptimizeOnLauncherActivity activity, int beat) {
        int size = activity.sparkSize;
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        // nextFloat is in [0, 1), so the spark lands between half an icon size and one icon size
        // from the centre: with iconSize 200, from 100 up to just under 200 pixels.
        float distance = activity.iconSize * (0.5f + RANDOM.nextFloat() * 0.5f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // Subtracting half the size centres the spark on the chosen point: centerX 500, angle 0,
        // distance 150 and size 100 give leftMargin 600.
        params.leftMargin = (int) (activity.centerX + Math.cos(angle) * distance) - size / 2;
        params.topMargin = (int) (activity.centerY + Math.sin(angle) * distance) - size / 2;
        activity.sparkView.setLayoutParams(params);
        // The modulo cycles the drawables: with four of them, beat 5 shows drawable 1.
        activity.sparkView.setImageResource(activity.sparkDrawables[beat % activity.sparkDrawables.length]);
        activity.sparkView.setVisibility(View.VISIBLE);
    }
}

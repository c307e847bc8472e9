/*
 * Forwards an Animator's start and end events to an AnimatorListener callback and ignores the
 * Animator argument; cancel and repeat stay no-ops.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 将动画的开始/结束事件转发给回调
 */
public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {

	public final AnimatorListener callback;

	public AnimatorCallbackAdapter(AnimatorListener callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		callback.onEnd();
	}

	@Override
	public void onAnimationStart(Animator animation) {
		callback.onStart();
	}
}

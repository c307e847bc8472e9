/*
 * Mutable holder for one Animator reference, which stays null until something assigns it.
 */
package unnamed;

import android.animation.Animator;

import androidx.annotation.Nullable;

public class AnimatorHolder {

	@Nullable
	public Animator animator;
}

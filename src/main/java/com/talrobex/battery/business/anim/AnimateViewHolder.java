/*
 * Base RecyclerView view holder; each subclass must supply its own enter and exit animations,
 * which report progress to the listener passed in.
 */
package com.talrobex.battery.business.anim;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

    protected AnimateViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Empty by default, so subclasses override these hooks only when they need them.
     */
    public void onAnimationShown() {
    }

    public void onAnimationHidden() {
    }

    public abstract void animateIn(ViewPropertyAnimatorListener listener);

    public abstract void animateOut(ViewPropertyAnimatorListener listener);

}

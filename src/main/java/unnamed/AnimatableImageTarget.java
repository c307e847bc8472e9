package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A base class for loading {@link Animatable} resources into {@link android.view.View}s.
 * Ensures that {@link Animatable#start()} is called on the resource when it is shown and
 * {@link Animatable#stop()} is called when it is hidden.
 *
 * @param <Z> The type of resource that will be loaded.
 */
public abstract class AnimatableImageTarget<Z> extends BaseViewTarget<ImageView, Z> {

    @Nullable
    public Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    public abstract void setResource(@Nullable Z resource);

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable ResourceTransition<? super Z>
                                                glideAnimation) {
        setAnimatableResource(resource);
    }

    /**
     * setResource runs before start() so the drawable is in place first. A null or non-Animatable
     * resource drops the reference, making onStart and onStop no-ops.
     */
    public final void setAnimatableResource(@Nullable Z resource) {
        setResource(resource);
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Pending size callbacks from the cleared load are dropped.
        sizeDeterminer.clearCallbacks();
        if (animatable != null) {
            // Stop before clearing, because setAnimatableResource(null) drops the reference
            // without stopping it.
            animatable.stop();
        }

        setAnimatableResource(null);
        // The placeholder is set after setResource(null) so it replaces whatever that left in the
        // view.
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setAnimatableResource(null);
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        setAnimatableResource(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }
}

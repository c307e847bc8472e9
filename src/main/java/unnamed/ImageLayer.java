/*
 * Draws one bitmap as an animation layer, scaled by the screen's dp factor. getBounds reports the
 * scaled bitmap size mapped through boundsMatrix. drawBitmapLayer paints the bitmap with the
 * parent alpha and an optional animated color filter, which addValueCallback installs or clears.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageLayer extends h7 {
    public final Paint paint = new LayerPaint(3);
    public final Rect src = new Rect();
    public final Rect dst = new Rect();
    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ImageLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);

        Bitmap bitmap = this.lottieDrawable.a(this.layerModel.imageId);  
        // With no bitmap, the bounds stay as the superclass computed them.
        if (bitmap == null) {
            return;
        }
        float scale = ScreenUtils.dpScale();
        // Example: a 100x50 bitmap at scale 2 gives bounds 0,0,200,100 before the matrix mapping.
        outBounds.set(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
        boundsMatrix.mapRect(outBounds);
    }

    @Override
    public void drawBitmapLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = this.lottieDrawable.a(this.layerModel.imageId);  
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float density = ScreenUtils.dpScale();

        paint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.e());
        }

        // save and restore bracket the concat, so the parent matrix does not affect drawing after
        // this layer.
        canvas.save();
        canvas.concat(parentMatrix);

        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The destination size is truncated to int; a 33-pixel width at scale 1.5 gives 49, not
        // 50.
        dst.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));

        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueHolder<T> callback) {
        transform.applyValueCallback(property, callback);
        // The property is compared by identity; a null callback removes the color filter
        // animation, and any other callback is wrapped in a ValueCallbackAnimation.
        if (property == AnimatableProperties.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>(callback, null);
            }
        }
    }
}

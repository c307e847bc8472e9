/*
 * Base for bitmap transformations. transform checks the requested size and replaces each
 * original-size sentinel with the source bitmap's own width or height. It then hands the pixel
 * work to the subclass's transformBitmap, passing the application context and the pool from
 * Glide.get(context). A new bitmap comes back wrapped in a pooled BitmapResource, while the same
 * bitmap means the caller's resource is returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                            int outWidth, int outHeight) {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).bitmapPool;
        Bitmap toTransform = resource.get();

        // 0x80000000 即 Target.SIZE_ORIGINAL，此时使用原图尺寸
        int targetWidth = outWidth == 0x80000000 ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == 0x80000000 ? toTransform.getHeight() : outHeight;

        // The subclass always receives resolved sizes, never the sentinel, together with the
        // application context rather than the caller's context.
        Bitmap transformed =
                transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // Returning the input bitmap signals that no change was made, so the original resource is
        // reused instead of being wrapped a second time.
        if (!toTransform.equals(transformed)) {
            result = BitmapResource.obtain(transformed, bitmapPool);
        } else {
            result = resource;
        }

        return result;
    }

    /**
     * An implementation may draw from pool and return either toTransform itself or a new bitmap;
     * the base class compares the two to decide what to return.
     */
    public abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool,
                                           @NonNull Bitmap toTransform, int outWidth, int outHeight);
}

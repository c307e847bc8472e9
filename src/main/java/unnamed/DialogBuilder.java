/*
 * Builds and starts one Glide request per call. The four public load methods all end in start,
 * which skips a missing view or a finishing activity, picks the model, stacks the chosen
 * transformations in a fixed order and, when a Callback is given, reports the outcome while still
 * letting Glide set the picture. BlurTransformation blurs a scaled-down copy with two box blur
 * passes and gives Glide cache keys that depend on its radius and sampling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Image loading helper, despite the name: a Builder loads one picture into an ImageView with
 * Glide. The picture is named by imageModel, url or from (the first one set); style, roundType and
 * the blur fields change how it is drawn.
 */
public class DialogBuilder {

    /**
     * Told whether the picture could be loaded.
     */
    public interface Callback {
        void onSuccess(Drawable drawable);

        void onFailed();
    }

    /**
     * start reads the fields when it is called, so changes made after a load only affect later
     * loads.
     */
    public static class Builder {
        public final Context context;
        public Object imageModel;
        public String url;
        public String from;
        /**
         * 1 crops the picture to fill the view.
         */
        public int style;
        /**
         * 1 rounds the corners.
         */
        public int roundType;
        public boolean blur;
        /**
         * Blur radius in pixels of the scaled-down picture, 1 to 25.
         */
        public int blurRadius = 25;
        /**
         * The picture is scaled down by this factor before blurring.
         */
        public int blurSampling = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public void into(ImageView view) {
            start(null, view);
        }

        public void loadInto(ImageView view) {
            start(null, view);
        }

        public void show(Callback callback, ImageView view) {
            start(callback, view);
        }

        public void load(Callback callback, ImageView view) {
            start(callback, view);
        }

        /**
         * A null view returns before the callback is told anything, so the caller gets neither
         * onSuccess nor onFailed.
         */
        private void start(final Callback callback, ImageView view) {
            if (view == null) {
                return;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Glide refuses to start a load for a destroyed activity.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
            }
            Object model = imageModel != null ? imageModel : (url != null ? url : from);
            RequestBuilder<Drawable> request = Glide.with(context).load(model);

            // Order matters: the crop comes first so the blur and rounding work on the final
            // framing, and the blur comes before the rounding so the corners are cut after
            // blurring and stay sharp.
            List<Transformation<Bitmap>> transformations = new ArrayList<>();
            if (style == 1) {
                transformations.add(new CenterCrop());
            }
            if (blur) {
                transformations.add(new BlurTransformation(blurRadius, blurSampling));
            }
            if (roundType == 1) {
                // 8 dp converted to pixels and truncated; on a screen of density 2.75 this gives
                // 22 px.
                int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        context.getResources().getDisplayMetrics());
                transformations.add(new RoundedCorners(radius));
            }
            // With no transformation chosen, the request keeps Glide's defaults.
            if (!transformations.isEmpty()) {
                @SuppressWarnings("unchecked")
                Transformation<Bitmap>[] array = transformations.toArray(new Transformation[0]);
                request = request.transform(array);
            }
            if (callback != null) {
                // Both methods return false, so Glide still puts the result or its error drawable
                // into the view after the callback runs.
                request = request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        callback.onFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        callback.onSuccess(resource);
                        return false;
                    }
                });
            }
            request.into(view);
        }
    }

    /**
     * Scales the picture down by sampling and applies a box blur of the given radius.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "unnamed.DialogBuilder.BlurTransformation";
        private final int radius;
        private final int sampling;

        /**
         * Clamps the radius to 1..25 and the sampling to at least 1, so a zero sampling cannot
         * divide by zero in transform.
         */
        BlurTransformation(int radius, int sampling) {
            this.radius = Math.max(1, Math.min(25, radius));
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The copy is the source size divided by sampling, never below 1x1: a 400x300 bitmap
            // with sampling 4 becomes 100x75 and is returned at that size, so the view scales it
            // back up.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas draws the whole source into the smaller bitmap, and the filter
            // flag smooths the downscale.
            canvas.scale(1f / sampling, 1f / sampling);
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // The first pass blurs each row (step 1, rows width apart) from pixels into buffer;
            // the second blurs each column (step width, columns 1 apart) back into pixels, giving
            // a square box blur.
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        /**
         * One blur pass along lines of the image: count lines of length pixels each, where step is
         * the distance between neighbours in a line and lineStep the distance between lines.
         */
        private static void boxBlur(int[] in, int[] out, int length, int count, int r, int step, int lineStep) {
            // Each channel is averaged over 2r+1 pixels with integer division; alpha is read with
            // >>> so its top bit cannot make the sum negative.
            int window = r * 2 + 1;
            for (int line = 0; line < count; line++) {
                int start = line * lineStep;
                int a = 0, red = 0, g = 0, b = 0;
                // Fills the window for the first pixel; positions before the line start repeat the
                // edge pixel through clamp.
                for (int i = -r; i <= r; i++) {
                    int c = in[start + clamp(i, length) * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                // Slides the window: it writes the average, then drops the pixel at i - r and adds
                // the one at i + r + 1. With r 1 and a channel line of 10, 20, 30, the sums run
                // 40, 60, 80 and the outputs are 13, 20, 26.
                for (int i = 0; i < length; i++) {
                    out[start + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                    int leaving = in[start + clamp(i - r, length) * step];
                    int entering = in[start + clamp(i + r + 1, length) * step];
                    a += (entering >>> 24) - (leaving >>> 24);
                    red += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                    g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                    b += (entering & 0xFF) - (leaving & 0xFF);
                }
            }
        }

        /**
         * Indexes outside 0..length-1 reuse the nearest end pixel.
         */
        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        /**
         * Glide compares transformations through equals, hashCode and the disk cache key, so all
         * three depend on radius and sampling; otherwise loads with different blur settings would
         * share cached results.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation
                    && ((BlurTransformation) o).radius == radius
                    && ((BlurTransformation) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + radius * 1000 + sampling * 10;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
        }
    }
}

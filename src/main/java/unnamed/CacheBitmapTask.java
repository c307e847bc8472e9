/*
 * Takes a snapshot of the holder's ad view through its drawing cache, scales it to half width and
 * height, and shows it in the given ImageView, then releases the cache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class CacheBitmapTask implements Runnable {
    public final AdViewHolder owner;

    public final ImageView imageView;

    public CacheBitmapTask(AdViewHolder holder, ImageView localIcon) {
        this.owner = holder;
        this.imageView = localIcon;
    }

    @Override
    public void run() {
        owner.adView.setDrawingCacheEnabled(true);
        owner.adView.buildDrawingCache();
        Bitmap cacheBitmap = owner.adView.getDrawingCache();
        if (cacheBitmap != null) {
            // Integer division applies here: a 301x200 cache gives a 150x100 bitmap. The scaled
            // copy is made before the source bitmap is recycled.
            Bitmap createdBitmap = Bitmap.createScaledBitmap(cacheBitmap, cacheBitmap.getWidth() / 2, cacheBitmap.getHeight() / 2, true);
            if (!cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
                System.gc();
            }
            owner.adView.destroyDrawingCache();
            owner.adView.setDrawingCacheEnabled(false);
            if (createdBitmap != null) {
                imageView.setImageBitmap(createdBitmap);
            }
        }
    }
}

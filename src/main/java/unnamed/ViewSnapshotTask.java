/*
 * Captures the owner's view through its drawing cache and shows a half-size copy in the given
 * ImageView; because it touches views, it has to run on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ViewSnapshotTask implements Runnable {

    public final ImageView imageView;
    public final PermissionHelper2 owner;

    public ViewSnapshotTask(PermissionHelper2 owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        this.owner.view.setDrawingCacheEnabled(true);
        this.owner.view.buildDrawingCache();
        Bitmap bitmap = this.owner.view.getDrawingCache();
        if (bitmap != null) {
            // Each side is halved with filtering, e.g. 1080x1920 becomes 540x960, a quarter of the
            // pixels.
            Bitmap snapshot = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }

            // The cache is destroyed and disabled once the copy exists, so the next run builds a
            // fresh one.
            this.owner.view.destroyDrawingCache();
            this.owner.view.setDrawingCacheEnabled(false);
            if (snapshot != null) {
                this.imageView.setImageBitmap(snapshot);
            }
        }

    }
}
